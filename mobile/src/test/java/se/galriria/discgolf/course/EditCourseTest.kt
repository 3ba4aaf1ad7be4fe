/*
 * Robolectric tests of the course editor that drive the app through CourseScreens helpers, reached
 * from the course selection screen. One test creates a course, sets its hole count twice, raises a
 * par and places the first hole on the map, then saves on leaving and reads the stored course
 * back. The other stores a local course that has a newer server copy and accepts the server
 * version through the conflict dialog. Each tap that posts work is followed by idle() or wrapped
 * in eventually before the next view or fragment is looked up.
 */
package se.galriria.discgolf.course

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import se.galriria.discgolf.R
import se.galriria.discgolf.course.edit.EditCourseFragment
import se.galriria.discgolf.course.edit.EditCourseMap
import se.galriria.discgolf.course.select.SelectCourseFragment
import se.galriria.discgolf.course.select.ToCreateCourseAction
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.Hole
import se.galriria.discgolf.model.isMapped

@RunWith(RobolectricTestRunner::class)
class EditCourseTest : CourseScreens() {
    @After
    fun after() = stop()

    /**
     * The !! makes a missing id fail the test right at the lookup, with a NullPointerException,
     * rather than skip the tap.
     */
    private fun View.click(id: Int) = findViewById<View>(id)!!.performClick()

    /**
     * Opens the hole count picker and taps one of its rows by position; the asserts below expect
     * position 8 to give 9 rows and position 9 to give 10 holes.
     */
    private fun EditCourseFragment.pickHoleCount(position: Int) {
        requireView().click(R.id.changeHoleCount)
        idle()
        // The picker lives in the editor's child fragment manager under the tag hole_count, and
        // its dialog must be an AlertDialog for the list tap to reach it.
        val count = childFragmentManager.findFragmentByTag("hole_count") as DialogFragment
        (count.dialog as AlertDialog).listView.performItemClick(null, position, position.toLong())
        idle()
    }

    @Test
    fun newCourseGetsItsHolesPlacedOnTheMapAndIsSaved() {
        val scenario = selectCourse()
        scenario.screen<SelectCourseFragment>().requireView().click(R.id.createCourse)
        idle()
        val editor = scenario.screen<EditCourseFragment>()
        editor.requireView().findViewById<EditText>(R.id.courseName)!!.setText("Forest")
        editor.pickHoleCount(8)
        val holes = editor.requireView().findViewById<RecyclerView>(R.id.holes)!!
        // Nine adapter items after picking position 8.
        assertEquals(9, holes.adapter!!.itemCount)
        // One tap on parUp is what makes the first hole's saved par 4.
        holes.getChildAt(0).click(R.id.parUp)
        idle()
        holes.getChildAt(0).click(R.id.editMap)
        idle()

        val map = scenario.screen<EditCourseMap>()
        // The two places differ by 0.0009 degrees of latitude, about 0.0009 × 111 km ≈ 100 m,
        // which is the first hole's distance checked at the end within 1 m.
        for (place in listOf(LatLng(59.3, 18.0), LatLng(59.3009, 18.0))) {
            map.googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 17f))
            map.binding!!.addMarker.performClick()
            idle()
        }
        // Back leaves the map editor for the course editor, whose toolbar then offers the view_map
        // action.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        idle()
        scenario.onActivity { it.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.view_map, 0) }
        idle()
        // Only the first hole has been placed, so the view map is expected to hold one marker.
        assertEquals(1, scenario.screen<ViewCourseMap>().googleMap!!.markers().size)
        assertEquals(true, R.string.help_map_circles in scenario.screen<ViewCourseMap>().getHelpInfo().items)
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        idle()
        scenario.screen<EditCourseFragment>().pickHoleCount(9)
        // Leaving the edited course raises an AlertDialog, and its positive button saves the
        // course and returns to course selection, as the last asserts check.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        val saved = storedCourses().single()
        // 31 is the first hole's par of 4 plus 27 for the other nine holes.
        assertEquals(listOf("Forest", 10, 31), listOf(saved.name, saved.holes.size, saved.par))
        assertEquals(4 to true, saved.holes[0].par to saved.holes[0].isMapped)
        assertEquals(100f, saved.holes[0].distance, 1f)
        assertEquals(R.id.selectCourseFragment, scenario.navController().currentDestination?.id)
    }

    @Test
    fun newerVersionOnTheServerReplacesTheCourse() {
        // newerOnServer yields a pair whose first element is the local course; the lambda builds
        // the server copy from it with a new name and a second hole.
        val (local, _) = newerOnServer(Course(name = "Park", country = 205, holes = listOf(Hole(par = 3)))) {
            it.copy(name = "Park 2", holes = listOf(Hole(par = 3), Hole(number = 2, par = 4)))
        }
        val scenario = selectCourse()
        scenario.onActivity { scenario.navController().navigate(ToCreateCourseAction(local)) }
        // Until the snackbar shows, its action view is null and the assertion fails, so eventually
        // retries; it passes once the tap reaches a click listener and performClick returns true.
        eventually { assertEquals(true, scenario.screen<EditCourseFragment>().view?.findViewById<View>(com.google.android.material.R.id.snackbar_action)?.performClick()) }
        idle()
        // The conflict dialog is a DialogFragment tagged course_conflict in the editor's child
        // fragment manager.
        val conflict = scenario.screen<EditCourseFragment>().childFragmentManager.findFragmentByTag("course_conflict") as DialogFragment
        (conflict.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        eventually { assertEquals(listOf("Park 2" to 2), storedCourses().map { it.name to it.holes.size }) }
        // The server version replaces the local course in place: one stored course, still under
        // the local id.
        assertEquals(local.id, storedCourses().single().id)
    }
}
