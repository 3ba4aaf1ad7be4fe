package se.galriria.discgolf.common.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.firebase.analytics.FirebaseAnalytics
import logging.Log
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.di.AppComponent
import se.galriria.discgolf.settings.Settings

/**
 * Base of the app's screens: reports the screen and its user actions to analytics, and hands the
 * screen the settings. A screen names itself through one of the name hooks.
 */
abstract class BaseFragment : Fragment() {

    open val logTag: String
        get() = javaClass.simpleName

    open val analyticsName: String
        get() = logTag

    open fun screenName(): String = analyticsName

    open fun getScreenName(): String = screenName()

    val settings: Settings
        @JvmName("appSettings") get() = (requireContext().applicationContext as ComponentFetcher)
            .getComponent(AppComponent::class.java)
            .settings()

    fun getSettings(): Settings = settings

    fun settings(): Settings = settings

    val session: Session
        get() = Session(requireContext(), settings)

    val userSession: Session
        get() = session

    /** Shows a short message to the user. */
    fun showMessage(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

    fun getAnalytics(): FirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())

    override fun onResume() {
        super.onResume()
        getAnalytics().logEvent("screen_view", bundleOf("screen_name" to getScreenName()))
    }

    fun logEvent(action: String) {
        getAnalytics().logEvent("action", bundleOf("screen_name" to getScreenName(), "action" to action))
    }

    fun logAction(action: String) = logEvent(action)

    fun logClick(action: String, params: Bundle?) {
        getAnalytics().logEvent("click", bundleOf("screen_name" to getScreenName(), "action" to action).apply { params?.let(::putAll) })
    }

    fun trackFeature(feature: String) {
        getAnalytics().logEvent("feature", bundleOf("screen_name" to getScreenName(), "feature" to feature))
    }

    // The names the course screens reach these by.
    val mSettings: Settings get() = settings

    fun logError(action: String, error: Throwable) {
        getAnalytics().logEvent("error", bundleOf("screen_name" to getScreenName(), "action" to action, "error" to error.toString()))
    }

    /** Goes back up, for the toolbar's navigation button. */
    val navigateUpListener = View.OnClickListener { findNavController().navigateUp() }

    val upClickListener get() = navigateUpListener

    val navigationClickListener get() = navigateUpListener

    // Game screens (create game, scorecard, results): their analytics calls.
    fun trackAction(action: String) = logEvent(action)

    fun trackInteraction(action: String) = logEvent(action)

    fun trackEvent(event: String, value: String?) = logClick(event, value?.let { bundleOf("value" to it) })

    fun handleError(message: String, e: Throwable) = Log.error(e, message)

    /** The screen's actions, for the screens that log them through a tracker (the ads). */
    fun screenTracker() = ScreenTracker(::logEvent)

    fun interface ScreenTracker {
        fun log(action: String)
    }
}
