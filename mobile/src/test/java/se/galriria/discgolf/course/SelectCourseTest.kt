/*
 * Robolectric tests of course selection: refreshing the list and playing a downloaded server
 * course, the toasts a refresh shows without the server or without a country, and the pure list
 * builder CourseSelectViewModel.listItems. The screen tests store local courses, save others
 * through the server's course service and read the names from the list's attached rows.
 */
package se.galriria.discgolf.course

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import se.galriria.discgolf.R
import se.galriria.discgolf.client.ServerModule
import se.galriria.discgolf.course.select.CourseFilter
import se.galriria.discgolf.course.select.CourseListItem
import se.galriria.discgolf.course.select.CourseSelectViewModel
import se.galriria.discgolf.course.select.CourseSortOrder
import se.galriria.discgolf.course.select.SelectCourseFragment
import se.galriria.discgolf.db.room.entity.ServerCourseEntity
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.Hole

@RunWith(RobolectricTestRunner::class)
class SelectCourseTest : CourseScreens() {
    @After
    fun after() = stop()

    /**
     * Reads only attached child rows, in screen order; rows without a name view are dropped by
     * mapNotNull, so section titles add nothing to the result.
     */
    private fun RecyclerView.names() = (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(R.id.name)?.text?.toString() }

    @Test
    @Config(qualifiers = "h640dp") // room for the list's first rows above the ads slot
    fun serverCourseIsRefreshedDownloadedAndPlayed() {
        store(Course(name = "Home park", holes = listOf(Hole(number = 1, par = 3))))
        val service = ServerModule.courseService(ServerModule.retrofit())
        runBlocking { service.saveCourse(Course(name = "Club course", country = 205, holes = (1..9).map { Hole(number = it, par = 3) })) }
        val scenario = selectCourse()
        val screen = scenario.screen<SelectCourseFragment>()
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        eventually { assertEquals(listOf("Home park"), list.names()) }

        screen.onRefreshRequested()
        eventually { assertEquals(listOf("Home park", "Club course"), list.names()) }
        // listItems puts a title row before each section, so child 3 is taken as the Club course
        // row: title, Home park, title, Club course.
        list.getChildAt(3).performClick()

        eventually { assertEquals(R.id.createGameFragment, scenario.navController().currentDestination?.id) }
        val course = scenario.navController().currentBackStackEntry!!.arguments!!.getParcelable<Course>("course")!!
        assertEquals("Club course" to 9, course.name to course.holes.size)
        // Playing a server course also stores it on the phone, so both names are now stored.
        assertEquals(setOf("Home park", "Club course"), storedCourses().map { it.name }.toSet())
    }

    @Test
    fun refreshWithoutTheServerOrACountrySaysSo() {
        // With the server stopped, the first refresh is expected to fail with the communication
        // error toast.
        server.stop()
        val screen = selectCourse().screen<SelectCourseFragment>()
        screen.onRefreshRequested()
        eventually { assertEquals(app.getString(R.string.error_communication_error), ShadowToast.getTextOfLatestToast()) }
        // commit() writes the setting synchronously before the next refresh, and a country of 0 is
        // expected to count as not set.
        app.getSharedPreferences("settings", 0).edit().putInt("country", 0).commit()
        screen.onRefreshRequested()
        eventually { assertEquals(app.getString(R.string.error_failed_to_download_courses_country_not_set), ShadowToast.getTextOfLatestToast()) }
    }

    @Test
    fun serverCoursesOnThePhoneAreListedOnceSortedAndFiltered() {
        val local = listOf(Course(id = 1, serverId = 7, name = "b"), Course(id = 2, name = "A"))
        // Server course 7 matches the local course with serverId 7, and 8 matches no local course.
        val server = listOf(7L to "Kept", 8L to "c").map { (id, name) -> ServerCourseEntity(id, id, id, name, 54, null, 18, 0f) }
        val all = CourseSelectViewModel.listItems(local, server, CourseSortOrder.NAME, CourseFilter.ALL)
        // Kept is left out because it is already on the phone as b; A sorts before b, and title
        // items map to themselves.
        assertEquals(listOf(CourseListItem.LocalTitle, "A", "b", CourseListItem.ServerTitle, "c"), all.map {
            when (it) { is CourseListItem.Local -> it.course.name; is CourseListItem.Server -> it.course.name; else -> it }
        })
        // The SERVER filter is expected to leave two items, against five for ALL.
        assertEquals(2, CourseSelectViewModel.listItems(local, server, CourseSortOrder.NAME, CourseFilter.SERVER).size)
    }
}
