/*
 * Robolectric test that a course changed on the server after the phone stored it can be compared
 * with the phone's copy. It starts with a long click in the course list and goes through the edit
 * dialog, the newer-version snackbar and the conflict dialog. From the comparison screen it checks
 * the name toggle and the hole pars side by side, then opens the map comparison.
 */
package se.galriria.discgolf.course

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.galriria.discgolf.R
import se.galriria.discgolf.course.compare.CompareCourseMaps
import se.galriria.discgolf.course.compare.CompareCoursesFragment
import se.galriria.discgolf.course.compare.TextDiffView
import se.galriria.discgolf.course.edit.EditCourseFragment
import se.galriria.discgolf.course.select.SelectCourseFragment
import androidx.recyclerview.widget.RecyclerView
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.GpsLocation
import se.galriria.discgolf.model.Hole

@RunWith(RobolectricTestRunner::class)
class CompareCoursesTest : CourseScreens() {
    /**
     * Stops the course server and deletes its folder after each test.
     */
    @After
    fun after() = stop()

    @Test
    fun newerVersionIsComparedFieldByFieldAndOnTheMap() {
        val tee = GpsLocation(59.3, 18.0)
        // The phone keeps the first version. The server's second renames it, raises hole 1's par
        // to 4 and adds hole 2 with par 3.
        val (local, _) = newerOnServer(
            Course(name = "Park", country = 205, holes = listOf(Hole(par = 3, start = tee, end = GpsLocation(59.3008, 18.0)))),
        ) { it.copy(name = "Park 2", holes = listOf(Hole(par = 4, start = tee, end = GpsLocation(59.301, 18.0)), Hole(number = 2, par = 3))) }
        val scenario = selectCourse()
        val list = scenario.screen<SelectCourseFragment>().requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // The check on the list's second child is retried until the stored course shows there.
        eventually { assertEquals(local.name, list.getChildAt(1).findViewById<TextView>(R.id.name)!!.text.toString()) }
        list.getChildAt(1).performLongClick()
        idle()
        (scenario.screen<SelectCourseFragment>().childFragmentManager.findFragmentByTag("course_dialog") as DialogFragment)
            .requireView().findViewById<View>(R.id.edit)!!.performClick()
        // This is retried until the edit screen shows the snackbar and clicking its action reaches
        // a listener.
        eventually { assertEquals(true, scenario.screen<EditCourseFragment>().view?.findViewById<View>(com.google.android.material.R.id.snackbar_action)?.performClick()) }
        idle()
        // The conflict dialog's neutral button opens the comparison.
        val conflict = scenario.screen<EditCourseFragment>().childFragmentManager.findFragmentByTag("course_conflict") as DialogFragment
        (conflict.dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        idle()

        val rows = scenario.screen<CompareCoursesFragment>().requireView().findViewById<LinearLayout>(R.id.content)!!.children.toList()
        // The first row is the name, showing the phone's value until toggled to the server's.
        val name = rows[0] as TextDiffView
        assertEquals("Park", name.findViewById<TextView>(R.id.textView)!!.text.toString())
        name.findViewById<View>(R.id.toggle)!!.performClick()
        assertEquals("Park 2", name.findViewById<TextView>(R.id.textView)!!.text.toString())
        // Hole rows are the ones that have a hole number view.
        val holes = rows.filter { it.findViewById<View>(R.id.holeNumber) != null }
        // Hole 1 pairs par 3 with 4. Hole 2 is missing on the phone, so its original par shows as
        // not available.
        assertEquals(listOf("3" to "4", app.getString(R.string.not_available) to "3"), holes.map {
            it.findViewById<TextView>(R.id.holeOriginalPar)!!.text.toString() to it.findViewById<TextView>(R.id.holeUpdatePar)!!.text.toString()
        })
        (rows.last() as Button).performClick()
        // The last row is the button that opens the map comparison.
        idle()
        assertEquals(R.id.compareCourseMaps, scenario.navController().currentDestination?.id)
        // The map screen's help must hold at least one item.
        scenario.screen<CompareCourseMaps>().getHelpInfo().let { assertEquals(true, it.items.isNotEmpty()) }
    }
}
