// Stand-in for the sync server that the phone backs its data up to (not to be had here): a small
// working server over HTTP on this machine that keeps each user's courses, players and games, the
// players' photos and the system messages as files in a folder. The phone finds it through the
// setting "server.url" (see se.galriria.discgolf.client.ServerModule). The user's id comes in the
// header "User".
//   POST /login                    {email, ...}: the user's id, {uuid}, the same for the same email
//   POST /sync/players, /sync/games  {synched, players|games}: stores them; their ids {id, clientId}
//   POST /sync/course              a course: stores it; {id, clientId, originalId}
//   GET  /sync/updates?synched=T   what changed since T: {synched, courses, players, games}
//   GET  /account                  the user's account data {d}
//   GET  /messages                 the system messages (the folder's messages.json)
//   PUT, GET, HEAD /files/{path}   a file, such as a player's photo
// Run alone: java -cp <phone class path> server.SyncServerKt <port> <folder>
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID

class SyncServer(private val folder: File, port: Int = 0) {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The address the phone's "server.url" setting takes, e.g. http://127.0.0.1:40123/ */
    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    init {
        folder.mkdirs()
        http.createContext("/login") { it.use(::login) }
        http.createContext("/sync") { it.use(::sync) }
        http.createContext("/account") { it.use { exchange -> reply(exchange, 200, JsonObject().apply { add("d", stored(user(exchange), "account").get("d")) }) } }
        http.createContext("/messages") { it.use { exchange -> reply(exchange, 200, File(folder, "messages.json").takeIf(File::exists)?.readText() ?: "[]") } }
        http.createContext("/files") { it.use(::file) }
    }

    fun start() = apply { http.start() }

    fun stop() = http.stop(0)

    private fun body(exchange: HttpExchange) = JsonParser.parseString(exchange.requestBody.reader().readText())

    private fun user(exchange: HttpExchange): String =
        exchange.requestHeaders.getFirst("User")?.takeIf { File(folder, "users/$it").isDirectory } ?: throw IllegalArgumentException("Unknown user")

    /** The user's stored items of a kind, by the server's id. */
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
        reply(exchange, 200, JsonObject().apply { addProperty("uuid", uuid) })
    }

    @Synchronized
    private fun sync(exchange: HttpExchange) {
        val user = try {
            user(exchange)
        } catch (e: IllegalArgumentException) {
            return reply(exchange, 401, "")
        }
        val now = System.currentTimeMillis()
        when (exchange.requestURI.path) {
            "/sync/players" -> reply(exchange, 200, JsonObject().apply {
                addProperty("synched", now)
                add("players", keep(user, "players", body(exchange).asJsonObject.getAsJsonArray("players"), now))
            })
            "/sync/games" -> reply(exchange, 200, JsonObject().apply {
                addProperty("synched", now)
                add("games", keep(user, "games", body(exchange).asJsonObject.getAsJsonArray("games"), now))
            })
            "/sync/course" -> {
                val course = body(exchange).asJsonObject
                val ids = keep(user, "courses", JsonArray().apply { add(course) }, now)[0].asJsonObject
                reply(exchange, 200, ids.apply { add("originalId", course["originalId"]) })
            }
            "/sync/updates" -> {
                val since = exchange.requestURI.query.orEmpty().substringAfter("synched=", "0").substringBefore('&').toLongOrNull() ?: 0L
                reply(exchange, 200, JsonObject().apply {
                    addProperty("synched", now)
                    listOf("courses", "players", "games").forEach { kind ->
                        add(kind, JsonArray().apply { stored(user, kind).entrySet().map { it.value.asJsonObject }.filter { it["updated_on_server"].asLong > since }.forEach(::add) })
                    }
                })
            }
            else -> reply(exchange, 404, "")
        }
    }

    /**
     * Stores the items under their server ids (a course from the server's catalogue keeps its own),
     * new ones under new ids; returns each's {id, clientId}.
     */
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
        val path = exchange.requestURI.path.removePrefix("/files/")
        val file = File(folder, "files/$path").canonicalFile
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

    private fun reply(exchange: HttpExchange, status: Int, body: Any) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }
}

fun main(args: Array<String>) {
    val server = SyncServer(File(args.getOrElse(1) { "sync" }), args.getOrElse(0) { "8080" }.toInt()).start()
    println("Sync server at ${server.url}")
}
