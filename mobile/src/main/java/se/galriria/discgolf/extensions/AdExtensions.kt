package se.galriria.discgolf.extensions

import android.content.Context
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdView
import se.galriria.ads.AdFailureHandler

/** Whether the app runs on a test device (Firebase Test Lab's), which is shown test ads only. */
fun Context.isTestDevice(): Boolean = Settings.System.getString(contentResolver, "firebase.test.lab") == "true"

fun Fragment.resourceString(@StringRes id: Int): String = getString(id)

/** Hands the ad view's later events (a refresh that fails) to the handler as well; once. */
fun AdView.addFailureHandler(handler: AdFailureHandler) {
    if (adListener is AdFailureHandler) return
    handler.listener = adListener
    adListener = handler
}
