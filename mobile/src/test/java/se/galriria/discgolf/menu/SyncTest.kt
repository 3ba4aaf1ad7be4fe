/*
 * Tests the backup sync that SyncWorker runs, using helpers inherited from Backups: signIn,
 * stored, kept, service, settings, runSync and stop. A test signs a user in and writes rows to the
 * phone's database through stored. It then runs the worker and compares the local rows with the
 * JSON the server kept for that user. The paying flag of signIn decides whether the user has the
 * subscription, and without it nothing reaches the server.
 */
package se.galriria.discgolf.menu

import androidx.work.WorkInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.galriria.discgolf.client.model.SyncPlayersRequest
import se.galriria.discgolf.data.CourseRepository
import se.galriria.discgolf.data.GameRepository
import se.galriria.discgolf.data.PlayerRepository
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.Hole
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.sync.SyncWorker

@RunWith(RobolectricTestRunner::class)
class SyncTest : Backups() {
    @After
    fun after() = stop()

    /** Asks for a sync as the splash screen does, and lets it run. */
    private fun sync() {
        SyncWorker.enqueueNow(app, 0L)
        // A sync that does not end SUCCEEDED stops the test at this point.
        assertEquals(WorkInfo.State.SUCCEEDED, runSync())
    }

    /**
     * Sorting by name keeps the assertions independent of load order.
     */
    private fun players() = stored { PlayerRepository(it.playerDao()).loadPlayers() }.sortedBy { it.name }

    @Test
    fun theUnsentGoUpAndWhatThePhoneLacksComesDownOnce() {
        val user = signIn("anna@example.com", paying = true)
        // Another phone of the same user has backed a player up.
        runBlocking { service.syncPlayers(user, SyncPlayersRequest(0L, listOf(Player(id = 7, name = "Bo")))) }
        stored { db ->
            PlayerRepository(db.playerDao()).save(Player(name = "Anna"))
            GameRepository(db.gameDao()).save(Game(CourseRepository(db.courseDao()).save(Course(name = "Ekeby", holes = listOf(Hole(number = 1))))))
        }

        sync()
        // A second run checks that nothing is repeated: Bo is not added twice on the phone, and
        // Anna and the game are not uploaded twice.
        sync()
        assertEquals(listOf("Anna", "Bo"), players().map { it.name })
        // Each player must be marked synced and must hold a server id above zero.
        assertEquals(listOf(true, true), players().map { it.synced && it.serverId > 0 })
        val games = stored { GameRepository(it.gameDao()).loadGames() }
        val courses = stored { CourseRepository(it.courseDao()).loadCourses() }
        assertEquals(1, games.size)
        // The game points at the course by the course's server id, so the course went up along
        // with the game.
        assertEquals(listOf(courses.single().serverId), games.map { it.course.serverId })
        assertEquals(2, Regex("\"name\"").findAll(kept(user, "players")).count())
        // The \b stops a course id of 1 from also matching 12.
        assertEquals(1, Regex("\"courseId\":${courses.single().serverId}\\b").findAll(kept(user, "games")).count())
    }

    @Test
    fun withoutTheSubscriptionNothingIsBackedUp() {
        val user = signIn("bo@example.com", paying = false)
        stored { PlayerRepository(it.playerDao()).save(Player(name = "Bo")) }
        sync()
        assertEquals("", kept(user, "players"))
        // The last sync date stays 0 because no backup took place.
        assertEquals(0L, settings.serverSyncDate)
    }
}
