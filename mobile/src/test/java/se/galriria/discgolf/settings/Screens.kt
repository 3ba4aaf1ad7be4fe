package se.galriria.discgolf.settings

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.squareup.picasso.PicassoProvider
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import se.galriria.discgolf.MobileApp
import se.galriria.discgolf.R
import se.galriria.discgolf.main.MainActivity

/** Starts the phone app past its privacy policy and goes to a screen, as the app's own code navigates there. */
class Screen(destination: Int, args: Bundle? = null) {
    val scenario: ActivityScenario<MainActivity>

    init {
        // Android starts the app's content providers with the app; Robolectric only when asked.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "se.galriria.discgolf.com.squareup.picasso")
        ApplicationProvider.getApplicationContext<MobileApp>().getSharedPreferences("privacy.prefs", 0).edit().putBoolean("privacy.accepted", true).commit()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        settle()
        host.navController.navigate(destination, args)
        settle()
    }

    val host: NavHostFragment
        get() {
            lateinit var host: NavHostFragment
            scenario.onActivity { host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment }
            return host
        }

    @Suppress("UNCHECKED_CAST")
    fun <F : Fragment> fragment(): F = host.childFragmentManager.primaryNavigationFragment as F

    /** Runs the main thread's work, and waits for background work to reach it, until [done] or 10 s. */
    fun settle(done: () -> Boolean = NEVER) {
        val end = System.currentTimeMillis() + if (done === NEVER) 300 else 10_000
        while (System.currentTimeMillis() < end && !runCatching(done).getOrDefault(false)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    companion object {
        private val NEVER: () -> Boolean = { false }
    }
}

fun <V : android.view.View> Fragment.find(id: Int): V = requireView().findViewById<V>(id)!!
