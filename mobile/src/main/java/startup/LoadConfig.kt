package startup

import android.content.Context
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import se.galriria.discgolf.BuildConfig
import timber.log.Timber

/**
 * Reads the app's remote configuration: the lowest app version that may still be used.
 */
class LoadConfig(private val context: Context) {
    fun run() {
        val minVersionCode = Firebase.remoteConfig.getLong(MIN_VERSION_CODE)
        Timber.i("Minimum version %d, this version %d", minVersionCode, BuildConfig.VERSION_CODE)
    }

    companion object {
        /** Versions below it must update before they start. */
        const val MIN_VERSION_CODE = "min_version_code"
    }
}
