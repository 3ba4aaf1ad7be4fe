/*
 * Robolectric test that a course saved to the server shows on the course map beside a stored local
 * course, and that tapping its marker opens game creation with it. It stores two local courses,
 * only one with a location, saves a third through the server's course service, refreshes the
 * course list, then opens the map from the toolbar.
 */
package se.galriria.discgolf.course

import android.os.SystemClock
import android.view.MotionEvent
import androidx.appcompat.widget.Toolbar
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.galriria.discgolf.R
import se.galriria.discgolf.client.ServerModule
import se.galriria.discgolf.common.toLatLng
import se.galriria.discgolf.course.select.SelectCourseFragment
import se.galriria.discgolf.course.select.SelectCourseFromMap
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.GpsLocation
import se.galriria.discgolf.model.Hole

@RunWith(RobolectricTestRunner::class)
class SelectCourseFromMapTest : CourseScreens() {
    @After
    fun after() = stop()

    @Test
    fun serverCourseOnTheMapIsDownloadedAndPlayed() {
        val place = GpsLocation(59.35, 18.1)
        // This course has no location, and the marker check expects it to be left off the map.
        store(Course(name = "No place", holes = listOf(Hole(par = 3))))
        store(Course(name = "Home park", location = GpsLocation(59.33, 18.06), holes = listOf(Hole(par = 3, start = GpsLocation(59.33, 18.06)))))
        runBlocking {
            ServerModule.courseService(ServerModule.retrofit())
                .saveCourse(Course(name = "Club course", country = 205, location = place, holes = listOf(Hole(par = 3, start = place))))
        }
        val scenario = selectCourse()
        scenario.screen<SelectCourseFragment>().onRefreshRequested()
        idle()
        scenario.onActivity { it.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.select_course_from_map, 0) }
        idle()
        val screen = scenario.screen<SelectCourseFromMap>()
        val map = screen.googleMap!!
        // eventually retries while the markers load; comparing sets ignores their order.
        eventually { assertEquals(setOf("Home park", "Club course"), map.markers().map { it.title }.toSet()) }

        // Projects the club course's location to pixel coordinates on the map view, so the touch
        // events land on its marker.
        val point = map.projection.toScreenLocation(place.toLatLng())
        // The marker is tapped twice, each tap a down and an up event followed by idle, before the
        // create-game screen is expected.
        repeat(2) {
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                val time = SystemClock.uptimeMillis()
                // Down and up use the same down time and event time, with meta state 0.
                screen.binding!!.map.dispatchTouchEvent(MotionEvent.obtain(time, time, action, point.x.toFloat(), point.y.toFloat(), 0))
            }
            idle()
        }
        eventually { assertEquals(R.id.createGameFragment, scenario.navController().currentDestination?.id) }
        // The create-game destination receives the chosen course as a Parcelable argument named
        // course.
        assertEquals("Club course", scenario.navController().currentBackStackEntry!!.arguments!!.getParcelable<Course>("course")!!.name)
    }
}
