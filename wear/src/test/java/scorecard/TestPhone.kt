/*
 * Acts as the phone on the test data link, registering a node under the package name phone whose
 * listener decodes each message the watch sends. A message is a DataMap whose int c is an Action
 * ordinal and whose byte array b is a gzipped JSON body, and replies go back the same way to the
 * node id of the last sender. Init is answered with the settings and then the games, ReloadGames
 * with the games, and SaveGame adds the decoded update to updates; other actions are ignored.
 */
package scorecard

import android.content.Context
import android.content.ContextWrapper
import app.sync.Action
import app.sync.PATH
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.DeviceLink
import com.google.android.gms.wearable.MessageClient
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlinx.serialization.json.Json
import se.galriria.discgolf.wear.api.model.DetachedGame
import se.galriria.discgolf.wear.api.model.DetachedResult
import se.galriria.discgolf.wear.api.model.GameUpdate
import se.galriria.discgolf.wear.api.model.ListGamesResponse
import se.galriria.discgolf.wear.api.model.WearAppSettings
import se.galriria.discgolf.wear.api.model.WearCourse
import se.galriria.discgolf.wear.api.model.WearHole
import se.galriria.discgolf.wear.api.model.WearLocation
import se.galriria.discgolf.wear.api.model.WearPlayer

/**
 * The phone end of the data layer: answers the watch's requests for games with [games] and keeps
 * the game updates the watch sends back.
 */
class TestPhone(context: Context, var games: List<DetachedGame> = listOf(game()), private val settings: WearAppSettings = WearAppSettings(false, 834_215, "8.34")) {
    /**
     * The wrapper only changes the reported package name, so the node presents itself as the phone
     * while otherwise using the test application.
     */
    private val node = DeviceLink.localNode(object : ContextWrapper(context) {
        override fun getPackageName() = "phone"
    })
    /**
     * Stays empty until the first message arrives, so games sent before the watch has spoken go to
     * an empty node id.
     */
    private var watch = ""
    val updates = mutableListOf<GameUpdate>()

    init {
        node.listeners += MessageClient.OnMessageReceivedListener { event ->
            watch = event.sourceNodeId
            val map = DataMap.fromByteArray(event.data)
            // c indexes Action.entries by ordinal, so both ends must agree on the enum order; an
            // ordinal outside the list throws IndexOutOfBoundsException.
            when (Action.entries[map.getInt("c")]) {
                // The !! throws inside the listener if a save message carries no body.
                Action.SaveGame -> updates += Json.decodeFromString(GameUpdate.serializer(), unzip(map.getByteArray("b")!!))
                Action.Init -> {
                    send(Action.Init, Json.encodeToString(WearAppSettings.serializer(), settings))
                    sendGames()
                }
                Action.ReloadGames -> sendGames()
                else -> {}
            }
        }
    }

    /**
     * Every list also carries the players with ids 1 and 2 and the single course.
     */
    fun sendGames() = send(Action.ListGames, Json.encodeToString(ListGamesResponse.serializer(),
        ListGamesResponse(games, listOf(WearPlayer(1, "Anna"), WearPlayer(2, "Bo")), listOf(course))))

    private fun send(code: Action, body: String) {
        val map = DataMap()
        // The ordinal is sent rather than the name, matching how the listener reads c.
        map.putInt("c", code.ordinal)
        map.putByteArray("b", zip(body))
        DeviceLink.send(node, watch, PATH, map.toByteArray())
    }

    companion object {
        /** Three holes, pars 4, 5 and 4; the tee of the first at 59.3 N 18.0 E, its basket 100 m north. */
        val course = WearCourse(3, "Lake Park", listOf(
            WearHole(4, WearLocation(59_300_000, 18_000_000), WearLocation(59_300_899, 18_000_000), 100f),
            WearHole(5), WearHole(4),
        ))

        /**
         * Apart from the strokes, each result gets two lists of three zeros and four lists of
         * three falses, one entry per hole.
         */
        fun result(player: Long, strokes: List<Int>) = DetachedResult(
            player, strokes, List(3) { 0 }, List(3) { false }, List(3) { false }, List(3) { false }, List(3) { false }, List(3) { 0 },
        )

        /** Anna and Bo on the course, par on every hole, nothing played. */
        fun game(type: Int = 0, anna: List<Int> = listOf(4, 5, 4), bo: List<Int> = listOf(4, 5, 4), played: String = "000", start: Int = 0) =
            DetachedGame(7, type, 1_000, 2_000, 3, listOf(result(1, anna), result(2, bo)), played, false, start)

        /**
         * use closes the gzip stream before toByteArray, which writes the gzip trailer; reading
         * the buffer before the close would give a truncated stream.
         */
        private fun zip(text: String) = ByteArrayOutputStream().also { out ->
            GZIPOutputStream(out).bufferedWriter().use { it.write(text) }
        }.toByteArray()

        /**
         * Both this reader and zip's writer use Kotlin's UTF-8 default, so the text survives the
         * round trip.
         */
        private fun unzip(bytes: ByteArray) = GZIPInputStream(bytes.inputStream()).bufferedReader().use { it.readText() }
    }
}
