/*
 * Robolectric tests of the home screen's cards, each reading data that the test wrote into the
 * app's database before launch. A location is known only after the test grants fine location and
 * feeds a GPS fix to the shadow LocationManager. Each test therefore launches home before and
 * after that step and compares the two states. Cards load off the main thread, so checks go
 * through a retry loop that advances the main looper between tries.
 */
package se.galriria.discgolf.home

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import se.galriria.discgolf.MobileApp
import se.galriria.discgolf.R
import se.galriria.discgolf.course.markers
import se.galriria.discgolf.data.CourseRepository
import se.galriria.discgolf.data.GameRepository
import se.galriria.discgolf.db.room.DatabaseModule
import se.galriria.discgolf.main.MainActivity
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.GpsLocation
import se.galriria.discgolf.model.Hole
import shared.modules.app.payment.PaymentManager

@RunWith(RobolectricTestRunner::class)
class HomeCardsTest {
    private val app = ApplicationProvider.getApplicationContext<MobileApp>()

    // Two courses a kilometre from the user, one 400 km away.
    private val near = Course(id = 1, name = "Near", location = GpsLocation(59.335, 18.07), holes = listOf(Hole(par = 3)))
    /**
     * This course is about 1.1 km from the simulated fix, against about 0.6 km for Near, and the
     * closest list follows these distances.
     */
    private val near2 = Course(id = 2, name = "Also near", location = GpsLocation(59.32, 18.06), holes = listOf(Hole(par = 3)))
    private val far = Course(id = 3, name = "Far", location = GpsLocation(57.7, 11.97), holes = listOf(Hole(par = 3)))

    /**
     * Purchases recorded through the billing test hooks would otherwise carry over and hide the
     * subscription card in the next test.
     */
    @After
    fun forgetPurchases() = BillingClient.clearPurchasesForTest()

    private fun store(courses: List<Course>, games: List<Course>) {
        // The database is closed after storing, so the launched app opens it afresh.
        val database = DatabaseModule.appDatabase(app)
        runBlocking {
            courses.forEach { CourseRepository(database.courseDao()).save(it) }
            // Each entry becomes one stored game on that course, so a course listed twice counts
            // as played twice.
            games.forEach { GameRepository(database.gameDao()).save(Game(it)) }
        }
        database.close()
    }

    /** The user is near the first courses, and lets the app know it. */
    private fun locate() {
        // Without this grant the app has no location, as in the first launch of each test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 59.3293; longitude = 18.0686; time = System.currentTimeMillis() }
        // simulateLocation hands the fix, stamped with the current time, to the shadow
        // LocationManager for the app's later requests.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
    }

    private fun launchHome(): ActivityScenario<MainActivity> {
        // With the policy already accepted, the start skips the privacy dialog and goes home.
        app.getSharedPreferences("privacy.prefs", 0).edit().putBoolean("privacy.accepted", true).commit()
        return ActivityScenario.launch(MainActivity::class.java).also {
            // Thirty rounds of 100 ms of main-looper time plus a 10 ms sleep give background loads
            // up to 3 s of looper time to post their results.
            repeat(30) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) }
        }
    }

    /**
     * The card is a child of the nav host's primary navigation fragment, the current home screen,
     * and is looked up by its container id.
     */
    private fun <F : Fragment> ActivityScenario<MainActivity>.card(id: Int): F {
        lateinit var card: F
        onActivity {
            val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            @Suppress("UNCHECKED_CAST")
            card = host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.findFragmentById(id) as F
        }
        return card
    }

    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id)!!.text.toString()

    // The cards load on background threads: retry the check until it holds or 10 s have passed.
    private fun eventually(check: () -> Unit) {
        val end = System.currentTimeMillis() + 10_000
        // runCatching swallows a failing assertion while time is left; the loop stops as soon as
        // the check passes.
        while (runCatching(check).isFailure && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        // The last try runs outside runCatching, so a check that still fails throws with its own
        // message.
        check()
    }

    @Test
    fun favouriteCourseIsTheMostPlayedOnePreferringThoseNearby() {
        // Far has two games and Near has one, so without a location the most played course wins.
        store(emptyList(), listOf(far, far, near))
        val first = launchHome().card<FavouriteCourseFragment>(R.id.favouriteCourseCard)
        eventually { assertEquals("Far", first.text(R.id.courseName)) }

        locate()
        // A new launch after locate() makes the card load again, this time with the location
        // known.
        val card = launchHome().card<FavouriteCourseFragment>(R.id.favouriteCourseCard)
        eventually { assertEquals("Near", card.text(R.id.courseName)) }
        assertEquals(View.VISIBLE, card.requireView().visibility)
    }

    @Test
    fun closestCourseMapShowsTheStoredCoursesNearTheUser() {
        store(listOf(far, near2, near), emptyList())
        // No permission has been granted yet, so the card shows the warning in place of courses.
        val denied = launchHome().card<ClosestCourseFragment>(R.id.closestCourseCard)
        eventually { assertEquals(app.getString(R.string.closest_course_warn_location_permission_disabled), denied.text(R.id.statusText)) }

        locate()
        val home = launchHome()
        val card = home.card<ClosestCourseFragment>(R.id.closestCourseCard)
        eventually { assertEquals(app.getString(R.string.closest_course_finished_loading), card.text(R.id.statusText)) }
        // Far is 400 km away and gets no marker, while both near courses do.
        assertEquals(setOf("Near", "Also near"), card.courseMarkers.values.map { it.name }.toSet())
        // The list is ordered nearest first: Near at about 0.6 km, then Also near.
        assertEquals(listOf("Near", "Also near"), card.viewModel.nearbyCourses.value!!.map { it.name })

        // Away from home and back: the new map shows the courses again.
        home.onActivity { (it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController.navigate(R.id.actionSelectCourse) }
        // A second of looper time lets the navigation complete before going back.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        home.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // Returning builds a new card, so it is looked up again instead of reusing card.
        val again = home.card<ClosestCourseFragment>(R.id.closestCourseCard)
        // The markers are read from the new GoogleMap itself, which shows they were added again.
        eventually { assertEquals(setOf("Near", "Also near"), again.googleMap!!.markers().map { it.title }.toSet()) }
    }

    @Test
    fun subscriptionIsOfferedToUnpaidUsersOnly() {
        // No purchase is recorded yet, so the user is unpaid.
        val home = launchHome()
        val card = home.card<SubscriptionFragment>(R.id.subscriptionCard)
        assertEquals(View.VISIBLE, card.requireView().visibility)
        card.requireView().findViewById<View>(R.id.viewSubscriptions)!!.performClick()
        // Idling lets the click's dialog transaction run.
        ShadowLooper.idleMainLooper()
        val dialog = card.childFragmentManager.findFragmentByTag("subscription_dialog")
        assertNotNull(dialog)
        dialog!!.requireView().findViewById<View>(R.id.subscribe)!!.performClick()
        // Subscribing through the billing client in this test ends in the unavailable toast.
        assertEquals(app.getString(R.string.subscription_store_unavailable), ShadowToast.getTextOfLatestToast())

        home.close()
        // The purchase is recorded after closing, so the next launch reads it from its start.
        BillingClient.recordPurchaseForTest(BillingClient.ProductType.SUBS, PaymentManager.SUBSCRIPTION)
        assertEquals(View.GONE, launchHome().card<SubscriptionFragment>(R.id.subscriptionCard).requireView().visibility)
    }
}
