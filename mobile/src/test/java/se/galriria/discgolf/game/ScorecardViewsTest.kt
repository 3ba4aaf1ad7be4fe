/*
 * Robolectric tests that open a stored game's scorecard from the home screen and drive it as a
 * user would. The helpers inherited from GameScreens store players and games, launch home, find
 * the current screen and retry checks until they hold. Each test acts on views, then checks both
 * what the screen shows and what was written back to the stored game. The landscape test works
 * through a cell's long press and a number dialog, the portrait test goes through a player's
 * dialog and on to the hole map, and the last test checks the orientation left behind.
 */
package se.galriria.discgolf.game

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import kotlin.math.abs
import se.galriria.discgolf.R
import se.galriria.discgolf.common.toLatLng
import se.galriria.discgolf.model.getOutOfBounds
import se.galriria.discgolf.model.getPar
import se.galriria.discgolf.scorecard.ScorecardFragment
import se.galriria.discgolf.settings.display.Orientation
import se.galriria.discgolf.scorecard.landscape.ScorecardLandscapeFragment
import se.galriria.discgolf.scorecard.portrait.ScorecardHoleMapFragment
import se.galriria.discgolf.scorecard.portrait.ScorecardPortraitFragment

@RunWith(RobolectricTestRunner::class)
class ScorecardViewsTest : GameScreens() {

    @Test
    fun landscapeTableShowsEachPlayersHolesAndALongPressSetsAScore() {
        val (anna, bo) = storePlayers("Anna", "Bo")
        val game = storeGame(listOf(anna, bo), listOf(4, 0, 0), listOf(2, 0, 0))
        // The qualifier must be set before launching, so the activity inflates its landscape
        // resources and the scorecard hosts the landscape table.
        RuntimeEnvironment.setQualifiers("+land")
        val home = launchHome()
        home.openScorecard(game)
        val table = home.screen<ScorecardFragment>().childFragmentManager.findFragmentByTag("scorecard_landscape_fragment") as ScorecardLandscapeFragment
        eventually { assertEquals("Links", table.text(R.id.courseName)) }
        // Cells are tagged with the player id and the zero-based hole index, so this is Bo's first
        // hole.
        val cell = table.requireView().findViewWithTag<View>("${bo.id}_0")
        assertEquals("2", cell.find<android.widget.TextView>(R.id.parText).text.toString())
        assertEquals("-1", cell.find<android.widget.TextView>(R.id.diffText).text.toString())
        // Anna's header reads her name, then her total and its difference to par: 4 strokes, one
        // over.
        assertEquals("Anna\n4 (+1)", table.requireView().findViewWithTag<android.widget.TextView>("player_${anna.id}").text.toString())

        // Anna takes five on the second hole.
        table.requireView().findViewWithTag<View>("${anna.id}_1").performLongClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's view tree is searched for its first NumberPicker, so the test does not
        // depend on where the picker sits in the layout.
        dialog.window!!.decorView.picker()!!.value = 5
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // getPar reads the strokes stored for hole index 1, which shows that the dialog's value
        // reached storage and was not only displayed.
        eventually { assertEquals(5, storedGames().single().playerHoleResults[0].getPar(1)) }
        // The total goes from 4 to 9 and the difference from +1 to +2, so the five counts as one
        // over on that hole.
        eventually { assertEquals("Anna\n9 (+2)", table.requireView().findViewWithTag<android.widget.TextView>("player_${anna.id}").text.toString()) }

        // A tap on a hole's header selects it.
        table.requireView().findViewById<View>(5002)!!.performClick()
        // The test expects a tap on this header to select hole index 2.
        assertEquals(2, table.viewModel.holeIndex.value)

        // Back from the hole map, the table is built again.
        home.onActivity { home.navController().navigate(R.id.scorecardHoleMapFragment) }
        // Idling lets the navigation finish before the pop, so the back step leaves the map
        // itself.
        idle()
        home.onActivity { home.navController().popBackStack() }
        // The same fragment object shows the course name again only if its view is built anew on
        // return.
        eventually { assertEquals("Links", table.text(R.id.courseName)) }
    }

    @Test
    fun aPlayersHoleMarksOutOfBoundsAndTheHoleMapShowsTheHole() {
        val (anna) = storePlayers("Anna")
        val home = launchHome()
        home.openScorecard(storeGame(listOf(anna), listOf(0, 0, 0)))
        // In portrait the scorecard hosts the portrait child, which is found by its container id.
        val scorecard = home.screen<ScorecardFragment>().childFragmentManager.findFragmentById(R.id.scorecardPortrait) as ScorecardPortraitFragment
        val scores = scorecard.find<RecyclerView>(R.id.playerScores)
        eventually { scores.row(R.id.playerName, "Anna") }

        scores.row(R.id.playerName, "Anna").find<View>(R.id.playerName).performClick()
        idle()
        eventually { assertEquals(R.id.playerScorecardDialog, home.navController().currentDestination?.id) }
        lateinit var dialog: androidx.fragment.app.Fragment
        // The dialog fragment is the last one added to the nav host's child fragment manager.
        home.onActivity { dialog = it.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.fragments.last() }
        dialog.click(R.id.outOfBounds)
        // One tap raises the first hole's out-of-bounds count from 0 to 1 in storage.
        eventually { assertEquals(1, storedGames().single().playerHoleResults[0].getOutOfBounds(0)) }
        home.onActivity { home.navController().popBackStack() }
        idle()

        // The first hole is on the map: the map shows it; the third isn't.
        home.onActivity { home.navController().navigate(R.id.scorecardHoleMapFragment) }
        idle()
        val map = home.screen<ScorecardHoleMapFragment>()
        // The target is compared within 0.0001 degrees because camera positions are computed in
        // floating point.
        eventually { assertEquals(59.00025, map.googleMap!!.cameraPosition.target.latitude, 0.0001) }
        // The camera zooms in until the hole fills the map, less its padding.
        val ends = map.googleMap!!.projection.let { p -> course.holes[0].let { listOf(p.toScreenLocation(it.start.toLatLng()), p.toScreenLocation(it.end.toLatLng())) } }
        // Tee and basket are projected to screen pixels. A vertical gap between them of more than
        // a third of the view's width shows that the camera zoomed in on the hole.
        assertEquals(true, abs(ends[0].y - ends[1].y) > map.requireView().width / 3)
        assertEquals(View.GONE, map.find<View>(R.id.missingCoordinatesText).visibility)
        // The index is set inside onActivity so it changes on the main thread; index 2 is the
        // third hole, which has no coordinates.
        home.onActivity { map.mapViewModel.holeIndex.value = 2 }
        idle()
        assertEquals(View.VISIBLE, map.find<View>(R.id.missingCoordinatesText).visibility)
        // The warning takes the one-based hole number, which is 3 for index 2.
        assertEquals(app.getString(R.string.warning_hole_missing_location, 3), map.text(R.id.missingCoordinatesText))
    }

    @Test
    fun leavingTheScorecardKeepsThePortraitThatTheWholeAppIsSetTo() {
        // The preference is written with commit, synchronously, before launch, so the activity
        // reads portrait-always from its start; the enum's ordinal is what gets stored.
        app.getSharedPreferences("settings", 0).edit().putInt("screen_orientation", Orientation.PORTRAIT_ALWAYS.ordinal).commit()
        val (anna) = storePlayers("Anna")
        val home = launchHome()
        home.openScorecard(storeGame(listOf(anna), listOf(0, 0, 0)))
        home.onActivity { home.navController().popBackStack() }
        idle()
        // After leaving the scorecard, the activity must still request portrait, whatever
        // orientation the scorecard set.
        home.onActivity { assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, it.requestedOrientation) }
    }

    /**
     * Searches the view tree depth first: a NumberPicker is returned as is, a ViewGroup gives the
     * first picker found among its children in order, and any other view gives null.
     */
    private fun View.picker(): NumberPicker? = this as? NumberPicker
        ?: (this as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).picker() } }
}
