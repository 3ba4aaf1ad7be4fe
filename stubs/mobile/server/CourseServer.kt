// Stand-in for the sync server that the phone talks to (not to be had here): a small working server
// over HTTP on this machine that keeps the courses it is sent, and each user's backup (players,
// games, photos), as JSON files in a folder. The phone finds it through the setting "server.url"
// (see se.galriria.discgolf.client). The signed-in user's id comes in the header "User".
//   GET  /courses?country=C&state=S  the courses of a country (and state): summaries, no holes
//   GET  /courses/{id}               one course with its holes
//   POST /courses                    stores a course: a new id when it has none, else a new version
//   POST /login                      {email, ...}: the user's id {uuid}, the same for the same email
//   POST /sync/players, /sync/games  {synched, players|games}: keeps them; their ids [{id, clientId}]
//   POST /sync/course                a course: stored as by POST /courses and kept for the user;
//                                    {id, clientId, originalId}
//   GET  /sync/updates?synched=T     the user's items kept since T: {synched, courses, players, games}
//   GET  /account                    the user's account data {d}
//   PUT, GET, HEAD /files/{path}     a file, such as a player's photo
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
import java.util.UUID

class CourseServer(private val folder: File, port: Int = 0) {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The address the phone's "server.url" setting takes, e.g. http://127.0.0.1:40123/ */
    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    init {
        folder.mkdirs()
        http.createContext("/courses") { exchange -> exchange.use { answer(it) } }
        http.createContext("/login") { it.use(::login) }
        http.createContext("/sync") { it.use(::sync) }
        http.createContext("/account") { it.use(::sync) }
        http.createContext("/files") { it.use(::file) }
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

    private fun body(exchange: HttpExchange) = JsonParser.parseString(exchange.requestBody.reader().readText())

    /** The user's kept items of a kind, by the server's id. */
    private fun stored(user: String, kind: String): JsonObject =
        File(folder, "users/$user/$kind.json").takeIf(File::exists)?.let { JsonParser.parseString(it.readText()).asJsonObject } ?: JsonObject()

    private fun store(user: String, kind: String, items: JsonObject) = File(folder, "users/$user/$kind.json").writeText(items.toString())

    @Synchronized
    private fun login(exchange: HttpExchange) {
        val email = body(exchange).asJsonObject["email"]?.asString ?: return reply(exchange, 422, "")
        val users = File(folder, "users.json").let { if (it.exists()) JsonParser.parseString(it.readText()).asJsonObject else JsonObject() }
        val uuid = users[email]?.asString ?: UUID.randomUUID().toString().also {
            users.addProperty(email, it)
            File(folder, "users.json").writeText(users.toString())
        }
        File(folder, "users/$uuid").mkdirs()
        reply(exchange, 200, JsonObject().apply { addProperty("uuid", uuid) }.toString())
    }

    @Synchronized
    private fun sync(exchange: HttpExchange) {
        val user = exchange.requestHeaders.getFirst("User")?.takeIf { it.isNotBlank() && File(folder, "users/$it").isDirectory }
            ?: return reply(exchange, 401, "")
        val now = System.currentTimeMillis()
        val answer = when (exchange.requestURI.path) {
            "/account" -> JsonObject().apply { add("d", stored(user, "account")["d"]) }
            "/sync/players", "/sync/games" -> {
                val kind = exchange.requestURI.path.removePrefix("/sync/")
                JsonObject().apply {
                    addProperty("synched", now)
                    add(kind, keep(user, kind, body(exchange).asJsonObject.getAsJsonArray(kind), now))
                }
            }
            "/sync/course" -> {
                val course = body(exchange).asJsonObject
                val clientId = course["clientId"]
                val saved = save(course)
                keep(user, "courses", JsonArray().apply { add(JsonObject().apply { add("id", saved["id"]) }) }, now)
                JsonObject().apply { add("id", saved["id"]); add("clientId", clientId); add("originalId", saved["originalId"]) }
            }
            "/sync/updates" -> {
                val since = query(exchange)["synched"]?.toLongOrNull() ?: 0L
                JsonObject().apply {
                    addProperty("synched", now)
                    listOf("courses", "players", "games").forEach { kind ->
                        val items = stored(user, kind).entrySet().map { it.value.asJsonObject }.filter { it["updated_on_server"].asLong > since }
                        add(kind, JsonArray().apply {
                            // A course is kept once, in the catalogue; the user keeps its id.
                            items.mapNotNull { if (kind == "courses") stored(it["id"].asLong) else it }.forEach(::add)
                        })
                    }
                }
            }
            else -> return reply(exchange, 404, "")
        }
        reply(exchange, 200, answer.toString())
    }

    /** Keeps the user's items under their server ids, new ones under new ids; returns each's {id, clientId}. */
    private fun keep(user: String, kind: String, items: JsonArray, now: Long): JsonArray {
        val stored = stored(user, kind)
        val answer = JsonArray()
        items.forEach { element ->
            val item = element.asJsonObject
            val id = item["id"]?.asLong?.takeIf { it > 0 } ?: ((stored.keySet().maxOfOrNull { it.toLong() } ?: 0L) + 1)
            item.addProperty("id", id)
            item.addProperty("updated_on_server", now)
            stored.add(id.toString(), item)
            answer.add(JsonObject().apply { addProperty("id", id); add("clientId", item["clientId"]) })
        }
        store(user, kind, stored)
        return answer
    }

    private fun file(exchange: HttpExchange) {
        val file = File(folder, "files/" + exchange.requestURI.path.removePrefix("/files/")).canonicalFile
        if (!file.path.startsWith(File(folder, "files").canonicalPath)) return reply(exchange, 400, "")
        when (exchange.requestMethod) {
            "PUT" -> {
                file.parentFile.mkdirs()
                exchange.requestBody.use { input -> file.outputStream().use { input.copyTo(it) } }
                reply(exchange, 200, "")
            }
            "GET", "HEAD" -> if (!file.exists()) reply(exchange, 404, "") else {
                exchange.responseHeaders.add("Content-Type", "image/jpeg")
                if (exchange.requestMethod == "HEAD") exchange.sendResponseHeaders(200, -1)
                else {
                    exchange.sendResponseHeaders(200, file.length())
                    exchange.responseBody.use { out -> file.inputStream().use { it.copyTo(out) } }
                }
            }
            else -> reply(exchange, 405, "")
        }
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
