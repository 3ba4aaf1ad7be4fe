package tracking

import android.app.Application
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject

/**
 * Reports failures: to crash reporting, and as an analytics event.
 */
class Tracker @Inject constructor(private val app: Application) {
    fun report(screen: String, action: String, e: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(e)
        FirebaseAnalytics.getInstance(app).logEvent("error", bundleOf("screen" to screen, "action" to action, "error" to e.toString()))
    }

    fun trackException(screen: String, action: String, e: Throwable) = report(screen, action, e)

    /** Logs what a part of the app did, as an analytics event. */
    fun trackEvent(screen: String, action: String) =
        FirebaseAnalytics.getInstance(app).logEvent("event", bundleOf("screen" to screen, "action" to action))
}
