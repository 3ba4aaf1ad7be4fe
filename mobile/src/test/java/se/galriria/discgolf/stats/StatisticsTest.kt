/*
 * Tests the course and player statistics screens on two stored games. store saves a course with
 * three holes, a locked game both players finished, and an unlocked game with two holes played.
 * Each test opens a screen with the course or the player as its argument. It waits with settle
 * because the figures appear after background work, and then compares the shown text.
 */
package se.galriria.discgolf.stats

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.galriria.discgolf.MobileApp
import se.galriria.discgolf.R
import se.galriria.discgolf.course.stats.CourseStatisticsFragment
import se.galriria.discgolf.course.stats.CourseStatisticsOptionsDialog
import se.galriria.discgolf.data.CourseRepository
import se.galriria.discgolf.data.GameRepository
import se.galriria.discgolf.db.room.DatabaseModule
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.Hole
import se.galriria.discgolf.model.HoleResults
import se.galriria.discgolf.model.PlayedHoles
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.PlayerHoleResults
import se.galriria.discgolf.player.stats.PlayerStatisticsFragment
import se.galriria.discgolf.settings.Screen
import se.galriria.discgolf.settings.find

@RunWith(RobolectricTestRunner::class)
class StatisticsTest {
    private val app = ApplicationProvider.getApplicationContext<MobileApp>()
    /**
     * Fixed ids let the stored games and the player screen refer to the same Anna.
     */
    private val anna = Player(id = 1, name = "Anna")
    private val bo = Player(id = 2, name = "Bo")
    private lateinit var course: Course

    /**
     * Each score goes into the Result's par field. outOfBounds marks the hole at that index with
     * 1, and the default -1 marks none: results(bo, 4, 4, 4, outOfBounds = 0) puts Bo out of
     * bounds on the first hole only.
     */
    private fun results(player: Player, vararg scores: Int, outOfBounds: Int = -1) =
        PlayerHoleResults(player, HoleResults(scores.mapIndexed { i, p -> HoleResults.Result(par = p, outOfBounds = if (i == outOfBounds) 1 else 0) }.toMutableList()))

    /** A finished round, and one going on with two of the three holes played. */
    private fun store() {
        val database = DatabaseModule.appDatabase(app)
        runBlocking {
            course = CourseRepository(database.courseDao()).save(Course(name = "Ekeby", holes = listOf(Hole(number = 1), Hole(number = 2), Hole(number = 3))))
            val games = GameRepository(database.gameDao())
            // Strokes add up to 3+4+2+4+4+4 = 21 here and 2+3+0+3+3+0 = 11 in the game going on,
            // 32 in all. Holes played are 3 + 2 = 5 of 6, which is 83%. One out-of-bounds in 2×5 =
            // 10 played player-holes is 10%.
            games.save(Game(course = course, isLocked = true, playedHoles = PlayedHoles("111"), playerHoleResults = listOf(results(anna, 3, 4, 2), results(bo, 4, 4, 4, outOfBounds = 0))))
            // "110" marks the first two of the three holes as played.
            games.save(Game(course = course, playedHoles = PlayedHoles("110"), playerHoleResults = listOf(results(anna, 2, 3, 0), results(bo, 3, 3, 0))))
        }
        database.close()
    }

    private fun textOf(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun courseStatisticsCountTheGamesTheFilterKeeps() {
        store()
        val screen = Screen(R.id.courseStatisticsNavGraph, bundleOf("course" to course))
        val fragment = screen.fragment<CourseStatisticsFragment>()
        val details = fragment.find<View>(R.id.detailsText)
        screen.settle { textOf(details, R.id.text).contains("Strokes: 32") }
        // The message is passed to assertTrue so a failure shows the actual text.
        assertTrue(textOf(details, R.id.text), textOf(details, R.id.text).contains("Holes played: 5 (83%), skipped: 1 (17%)"))
        assertTrue(textOf(details, R.id.text).contains("Holes out of bounds: 1 (10%)"))
        assertEquals("Stroke play rounds: 2. Best -1, average +0.5, worst +3 against par", textOf(details, R.id.strokeStats))

        fragment.find<View>(R.id.filter).performClick()
        screen.settle { screen.host.navController.currentDestination?.id == R.id.courseStatisticsOptionsDialog }
        val dialog = fragment.parentFragmentManager.fragments.filterIsInstance<CourseStatisticsOptionsDialog>().single()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.courseDetailsRecyclerView)!!
        // The wait ends once the second row is bound, so both games are listed.
        screen.settle { list.findViewHolderForAdapterPosition(1) != null }
        // The newest game, the one going on, comes first: leave it out.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        screen.settle { textOf(details, R.id.text).contains("Strokes: 21") }
        assertTrue(textOf(details, R.id.text).contains("Games finished: 1, finished early: 0, not finished: 0"))
    }

    @Test
    fun playerStatisticsCountTheirRoundsAndWins() {
        store()
        val screen = Screen(R.id.playerStatisticsGraph, bundleOf("player" to anna))
        val fragment = screen.fragment<PlayerStatisticsFragment>()
        assertEquals("Anna", textOf(fragment.requireView(), R.id.playerName))
        val details = fragment.find<View>(R.id.details)
        screen.settle { textOf(details, R.id.record).isNotEmpty() }
        // Anna wins both games: 9 against Bo's 12, and 5 against 6.
        assertEquals("Won 2, tied 0, lost 0", textOf(details, R.id.record))
        assertTrue(textOf(details, R.id.text).contains("Holes played: 5 (83%), skipped: 1 (17%)"))
        // Anna's strokes are 3+4+2+2+3 = 14.
        assertTrue(textOf(details, R.id.text).contains("Strokes: 14"))
        val holes = fragment.find<View>(R.id.holeStats)
        screen.settle { textOf(holes, R.id.summary).isNotEmpty() }
        assertEquals("Holes played: 5, average -0.2 against par", textOf(holes, R.id.summary))
        // The distances section may hide only after loading, so the test waits for it first.
        screen.settle { fragment.find<View>(R.id.thrownDistances).visibility == View.GONE }
        assertEquals(View.GONE, fragment.find<View>(R.id.thrownDistances).visibility)
    }
}
