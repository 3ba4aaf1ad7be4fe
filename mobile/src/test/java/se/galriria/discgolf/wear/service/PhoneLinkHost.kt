package se.galriria.discgolf.wear.service

import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.wearable.DeviceLink
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import mapping.toListGamesResponse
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
import se.galriria.discgolf.wear.api.model.ListGamesResponse

/**
 * The phone program with two stored games, serving the watch for the watch's link test, which
 * starts it in a second JVM with the settings "devicelink.peer" (where the watch waits) and
 * "phone.games" (a file the phone's stored games are written to while it runs, for the test to
 * read). It ends when the watch goes away.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneLinkHost {
    @Test
    fun serve() {
        val app = ApplicationProvider.getApplicationContext<MobileApp>()
        // Play services starts the listener service when a message comes; here the host does.
        val games = Robolectric.buildService(DiscGolfWearListenerService::class.java).create().get().dependencies.gameRepository
        val course = Course(id = 7, name = "Ekeby", holes = listOf(Hole(par = 3), Hole(par = 4), Hole(par = 5)))
        val players = listOf(Player(id = 1, name = "Anna"), Player(id = 2, name = "Bo"))
        runBlocking {
            games.save(Game(course = course, playedHoles = PlayedHoles(course), playerHoleResults = players.map { PlayerHoleResults.create(it, course.holes) }))
            games.save(Game(course = course, playedHoles = PlayedHoles(course), playerHoleResults = players.take(1).map { PlayerHoleResults.create(it, course.holes) }))
        }
        val file = File(System.getProperty("phone.games")!!)
        val node = DeviceLink.localNode(app)
        val end = System.currentTimeMillis() + 120_000
        var watchSeen = false
        while (System.currentTimeMillis() < end && (!watchSeen || DeviceLink.connectedNodes(node).isNotEmpty())) {
            watchSeen = watchSeen || DeviceLink.connectedNodes(node).isNotEmpty()
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            val stored = runBlocking { games.loadGames() }.toListGamesResponse()
            File(file.path + ".new").apply { writeText(Json.encodeToString(ListGamesResponse.serializer(), stored)) }.renameTo(file)
            Thread.sleep(20)
        }
    }
}
