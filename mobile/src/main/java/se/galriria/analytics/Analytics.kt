package se.galriria.analytics

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs a user action on a screen.
 */
fun FirebaseAnalytics.logEvent(screen: String, action: String) =
    logEvent("action", bundleOf("screen_name" to screen, "action" to action))
