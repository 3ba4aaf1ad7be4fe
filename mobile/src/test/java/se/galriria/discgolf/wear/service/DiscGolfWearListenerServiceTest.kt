/*
 * Tests the phone's listener service for the watch link. Messages are DataMaps holding the Action
 * ordinal under "c" and, when there is a body, the gzipped body text under "b". send builds them
 * on the watch side and sends them to the path "/dg_wearapp". The watch's listener decodes each
 * reply into replies in the order they arrive, and waitFor polls the main looper until a value
 * appears. setUp builds the service and stores two games on the same course, one with Anna and Bo
 * and one with Anna alone.
 */
package se.galriria.discgolf.wear.service

import android.content.ContextWrapper
import androidx.test.core.app.ApplicationProvider
import app.sync.Action
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.DeviceLink
import com.google.android.gms.wearable.Wearable
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import se.galriria.discgolf.MobileApp
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.Hole
import se.galriria.discgolf.model.PlayedHoles
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.PlayerHoleResults
import se.galriria.discgolf.model.toParList
import se.galriria.discgolf.wear.api.model.DetachedResult
import se.galriria.discgolf.wear.api.model.GameUpdate
import se.galriria.discgolf.wear.api.model.ListGamesResponse
import se.galriria.discgolf.wear.api.model.WearAppSettings

/**
 * The phone's side of the watch link, talking to a watch node of another package in this process.
 */
@RunWith(RobolectricTestRunner::class)
class DiscGolfWearListenerServiceTest {
    private val app = ApplicationProvider.getApplicationContext<MobileApp>()
    /**
     * Every other call goes to the app context, so both ends share the app's process and database.
     */
    private val watch = object : ContextWrapper(app) {
        override fun getPackageName() = "se.galriria.discgolf.wear"
    }
    private val replies = mutableListOf<Pair<Action, String>>()
    private lateinit var service: DiscGolfWearListenerService
    /**
     * This is the repository the service writes to, so the assertions read what the service saved.
     */
    private val games get() = service.dependencies.gameRepository
    private lateinit var stored: List<Game>

    @Before
    fun setUp() {
        // The reset comes before the service and the listener are created, so both attach to the
        // link after it is cleared.
        DeviceLink.reset()
        service = Robolectric.buildService(DiscGolfWearListenerService::class.java).create().get()
        Wearable.getMessageClient(watch).addListener { event ->
            val map = DataMap.fromByteArray(event.data)
            val body = GZIPInputStream(map.getByteArray("b")!!.inputStream()).bufferedReader().readText()
            // The ordinal is looked up in this side's Action.entries, so both sides need the same
            // enum order.
            replies += Action.entries[map.getInt("c")] to body
        }
        val course = Course(id = 7, name = "Ekeby", holes = listOf(Hole(par = 3), Hole(par = 4), Hole(par = 5)))
        val players = listOf(Player(id = 1, name = "Anna"), Player(id = 2, name = "Bo"))
        val game = Game(course = course, playedHoles = PlayedHoles(course), playerHoleResults = players.map { PlayerHoleResults.create(it, course.holes) })
        // The second game copies the first but keeps only Anna's results, and each save returns
        // the game with its stored id.
        stored = runBlocking { listOf(games.save(game), games.save(game.copy(playerHoleResults = players.take(1).map { PlayerHoleResults.create(it, course.holes) }))) }
    }

    private fun send(action: Action, body: String? = null) {
        val map = DataMap().apply { putInt("c", action.ordinal) }
        // use closes the gzip writer before toByteArray, so the bytes include the gzip trailer.
        if (body != null) map.putByteArray("b", ByteArrayOutputStream().also { GZIPOutputStream(it).bufferedWriter().use { w -> w.write(body) } }.toByteArray())
        Wearable.getMessageClient(watch).sendMessage(app.packageName, "/dg_wearapp", map.toByteArray())
    }

    private fun <T : Any> waitFor(value: () -> T?): T {
        // Up to 300 rounds with 10 ms sleeps, about 3 s, before the test fails with "No answer".
        repeat(300) {
            ShadowLooper.idleMainLooper()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("No answer")
    }

    private fun listed(index: Int) = Json.decodeFromString(ListGamesResponse.serializer(), replies[index].second)

    @Test
    fun initGetsTheSettingsThenTheStoredGames() {
        send(Action.Init)
        // Init brings two replies, the settings first and then the game list, so the test waits
        // for the second.
        waitFor { replies.getOrNull(1) }
        assertEquals(listOf(Action.Init, Action.ListGames), replies.map { it.first })
        assertEquals(WearAppSettings(false, 834215, "8.34"), Json.decodeFromString(WearAppSettings.serializer(), replies[0].second))
        val response = listed(1)
        assertEquals(stored.map { it.id }.toSet(), response.games.map { it.id }.toSet())
        assertEquals(listOf("Anna", "Bo"), response.players.map { it.name })
        assertEquals(listOf(3, 4, 5), response.courses.single().holes.map { it.par })
    }

    @Test
    fun saveGameChangesTheStoredGame() {
        val game = stored[0]
        // The lists are for player 1 over three holes. By the assertions, the first gives the
        // scores 2,4,5, the second the out-of-bounds counts, the seventh the bullseyes and the
        // eighth the hazards.
        val results = listOf(DetachedResult(1, listOf(2, 4, 5), listOf(1, 0, 0), List(3) { false }, List(3) { false }, List(3) { false }, listOf(true, false, false), listOf(0, 2, 0)))
        // The update gives the played holes "110", true for a locked game, and the game's own
        // creation time.
        send(Action.SaveGame, Json.encodeToString(GameUpdate.serializer(), GameUpdate(game.id, results, "110", true, game.created.time)))
        // Locking is the sign that the update was applied, so the test waits for it.
        val saved = waitFor { runBlocking { games.loadGame(game.id) }!!.takeIf { it.isLocked } }
        assertEquals("110", saved.playedHoles.value)
        assertEquals(listOf(2, 4, 5), saved.playerHoleResults[0].holeResults.toParList())
        assertEquals(listOf(1, 0, 0), saved.playerHoleResults[0].holeResults.results.map { it.outOfBounds })
        assertEquals(listOf(0, 2, 0), saved.playerHoleResults[0].holeResults.results.map { it.hazard })
        assertEquals(listOf(true, false, false), saved.playerHoleResults[0].holeResults.results.map { it.bullseye })
        // Bo is left out of the update and keeps the results create gave him, equal to the holes'
        // pars 3,4,5.
        assertEquals(listOf(3, 4, 5), saved.playerHoleResults[1].holeResults.toParList())
    }

    @Test
    fun createNewGameStoresARestartedGameAndListsTheGames() {
        send(Action.CreateNewGame, stored[0].id.toString())
        // CreateNewGame answers with a single reply, the game list, so the index 0 appears once
        // exactly one reply is in.
        val response = listed(waitFor { replies.indices.singleOrNull() })
        // The restarted game is the only one whose id is not among the games stored in setup.
        val restarted = runBlocking { games.loadGames() }.single { game -> stored.none { it.id == game.id } }
        assertEquals((stored + restarted).map { it.id }.toSet(), response.games.map { it.id }.toSet())
        assertEquals(listOf(1L, 2L), restarted.playerHoleResults.map { it.player.id })
        // The restart keeps both players of the source game, in order, and starts with no holes
        // played.
        assertEquals("000", restarted.playedHoles.value)
    }
}
