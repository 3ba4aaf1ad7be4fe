/*
 * Robolectric tests of the activity's start: the splash shows the privacy dialog until the policy
 * is accepted, accepting navigates home, and declining finishes the activity. The last test checks
 * the country and state lists that are filled once the application object exists.
 */
package se.galriria.discgolf.main

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import regions.Countries
import regions.States
import se.galriria.discgolf.MobileApp
import se.galriria.discgolf.R
import se.galriria.discgolf.domain.location.CountryAndState
import se.galriria.discgolf.startup.PrivacyPolicyDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Fetches the nav host on the main thread through onActivity; lateinit holds the result
     * because the lambda cannot return it.
     */
    private fun ActivityScenario<MainActivity>.navHost(): NavHostFragment {
        lateinit var host: NavHostFragment
        onActivity { host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment }
        return host
    }

    /**
     * The dialog is looked up by its tag on the splash's child fragment manager, so null means it
     * is not shown.
     */
    private fun privacyDialog(host: NavHostFragment) =
        host.childFragmentManager.primaryNavigationFragment?.childFragmentManager
            ?.findFragmentByTag("dialog_privacy_policy") as PrivacyPolicyDialog?

    private fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

    @Test
    fun firstStartAsksToAcceptThePrivacyPolicyThenReachesHome() {
        val scenario = launch()
        val host = scenario.navHost()
        // Until a choice is made, the app stays on the splash.
        assertEquals(R.id.splashFragment, host.navController.currentDestination?.id)

        val dialog = privacyDialog(host)!!.dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the navigation to home run.
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.homeFragment, host.navController.currentDestination?.id)
        scenario.onActivity { assertNotNull(it.findViewById(R.id.startGame)) }

        // Once accepted, the next start goes home without asking.
        val next = launch()
        // The acceptance is stored, so a second launch in the same test skips the dialog.
        assertEquals(R.id.homeFragment, next.navHost().navController.currentDestination?.id)
    }

    @Test
    fun decliningThePrivacyPolicyClosesTheApp() {
        val scenario = launch()
        (privacyDialog(scenario.navHost())!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Declining leaves the activity finishing.
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun startFillsTheCountriesAndStates() {
        // Getting the application context creates MobileApp before the lists are read.
        ApplicationProvider.getApplicationContext<MobileApp>()
        assertEquals(249, Countries.getList().size)
        // The list is zero based: index 235 holds the US.
        assertEquals("US", Countries.getList()[235].code)
        assertEquals(51, States.getList().size)
        // CountryAndState takes a one-based country number, so 236 is the US, and state 5 there
        // prints as California.
        assertEquals("California", CountryAndState(236, 5).toString())
        // For Sweden the same state number is not shown, and only the country's name is printed.
        assertEquals("Sweden", CountryAndState(Countries.getList().indexOfFirst { it.code == "SE" } + 1, 5).toString())
    }
}
