package se.galriria.discgolf.common.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.firebase.analytics.FirebaseAnalytics
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.di.AppComponent
import se.galriria.discgolf.settings.Settings

/**
 * Base of the app's screens: reports the screen and its user actions to analytics, and hands the
 * screen the settings. A screen names itself through one of the name hooks.
 */
abstract class BaseFragment : Fragment() {

    open val analyticsName: String
        get() = javaClass.simpleName

    open fun screenName(): String = analyticsName

    open fun getScreenName(): String = screenName()

    val settings: Settings
        @JvmName("appSettings") get() = (requireContext().applicationContext as ComponentFetcher)
            .getComponent(AppComponent::class.java)
            .settings()

    fun getSettings(): Settings = settings

    fun settings(): Settings = settings

    /** The settings, under the name the scorecard screens use. */
    val preferences: Settings
        get() = settings

    val session: Session
        get() = Session(requireContext(), settings)

    val userSession: Session
        get() = session

    /** Goes back up, for the toolbar's navigation button. */
    val navigateUpListener = View.OnClickListener { findNavController().navigateUp() }

    val navigationClickListener get() = navigateUpListener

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
}
