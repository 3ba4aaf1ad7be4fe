// Stand-in for the course part of the sync server that the phone talks to (not to be had here): a
// small working server over HTTP on this machine that keeps the courses it is sent as JSON files
// in a folder. The phone finds it through the setting "server.url" (see se.galriria.discgolf.client).
//   GET  /courses?country=C&state=S  the courses of a country (and state): summaries, no holes
//   GET  /courses/{id}               one course with its holes
//   POST /courses                    stores a course: a new id when it has none, else a new version
//   GET  /messages                   the system messages (the folder's messages.json)
// Run alone: java -cp <phone class path> server.CourseServerKt <port> <folder>
package server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Date

class CourseServer(private val folder: File, port: Int = 0) {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The address the phone's "server.url" setting takes, e.g. http://127.0.0.1:40123/ */
    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    init {
        folder.mkdirs()
        http.createContext("/courses") { exchange -> exchange.use { answer(it) } }
        http.createContext("/messages") { exchange -> exchange.use { reply(it, 200, File(folder, "messages.json").takeIf(File::exists)?.readText() ?: "[]") } }
    }

    fun start() = apply { http.start() }

    fun stop() = http.stop(0)

    private fun file(id: Long) = File(folder, "course-$id.json")

    private fun stored(id: Long): JsonObject? = file(id).takeIf { it.exists() }?.let { JsonParser.parseString(it.readText()).asJsonObject }

    private fun all(): List<JsonObject> = folder.listFiles { f -> f.name.startsWith("course-") }.orEmpty()
        .map { JsonParser.parseString(it.readText()).asJsonObject }

    private fun answer(exchange: HttpExchange) {
        val id = exchange.requestURI.path.removePrefix("/courses").trim('/').toLongOrNull()
        when {
            exchange.requestMethod == "GET" && id != null -> stored(id)?.let { reply(exchange, 200, it.toString()) } ?: reply(exchange, 404, "")
            exchange.requestMethod == "GET" -> reply(exchange, 200, list(query(exchange)).toString())
            exchange.requestMethod == "POST" -> reply(exchange, 200, save(JsonParser.parseString(exchange.requestBody.reader().readText()).asJsonObject).toString())
            else -> reply(exchange, 405, "")
        }
    }

    private fun query(exchange: HttpExchange): Map<String, String> = exchange.requestURI.query.orEmpty().split('&')
        .mapNotNull { it.split('=').takeIf { kv -> kv.size == 2 }?.let { kv -> kv[0] to kv[1] } }.toMap()

    /** The country's public courses (a state narrows them when given), without their holes. */
    private fun list(query: Map<String, String>): JsonArray {
        val country = query["country"]?.toIntOrNull() ?: 0
        val state = query["state"]?.toIntOrNull() ?: 0
        val out = JsonArray()
        all().filter { it.int("country") == country && (state == 0 || it.int("state") == state) && it["priv"]?.asBoolean != true }
            .forEach { course ->
                val holes = course.getAsJsonArray("holes") ?: JsonArray()
                out.add(JsonObject().apply {
                    listOf("id", "originalId", "created", "updated", "name", "location").forEach { key -> course[key]?.let { add(key, it) } }
                    addProperty("par", holes.sumOf { it.asJsonObject.int("par") })
                    addProperty("holeCount", holes.size())
                    addProperty("distance", holes.sumOf { it.asJsonObject["distance"]?.asDouble ?: 0.0 })
                })
            }
        return out
    }

    /** Keeps the course under its id, or under a new one when it has none the server knows. */
    @Synchronized
    private fun save(course: JsonObject): JsonObject {
        val known = course["id"]?.asLong?.takeIf { it > 0 && file(it).exists() }
        val id = known ?: ((all().maxOfOrNull { it["id"].asLong } ?: 0L) + 1)
        course.addProperty("id", id)
        course.addProperty("clientId", 0)
        if (known == null) course.add("created", gson.toJsonTree(Date()))
        course.add("updated", gson.toJsonTree(Date()))
        file(id).writeText(course.toString())
        return course
    }

    private fun reply(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }

    private fun JsonObject.int(key: String) = this[key]?.takeIf { !it.isJsonNull }?.asInt ?: 0

    private companion object {
        val gson = Gson()
    }
}

fun main(args: Array<String>) {
    val server = CourseServer(File(args.getOrElse(1) { "courses" }), args.getOrElse(0) { "8080" }.toInt()).start()
    println("Course server at ${server.url}")
}
