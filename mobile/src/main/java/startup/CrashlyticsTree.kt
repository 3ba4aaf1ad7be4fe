package startup

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Sends the app's log to crash reporting: messages from info up as breadcrumbs, and the errors'
 * exceptions as non-fatal reports.
 */
class CrashlyticsTree(private val context: Context) : Timber.Tree() {
    override fun isLoggable(tag: String?, priority: Int) = priority >= Log.INFO

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.log(message)
        if (t != null && priority >= Log.ERROR) crashlytics.recordException(t)
    }
}
