// Stand-in for the watch's wearable shared library (com.google.android.wearable), which the device
// provides to androidx.wear's ambient support: an activity that enabled ambient mode enters it when
// the screen goes off while the activity is resumed, and leaves it when the screen comes on.
package com.google.android.wearable.compat

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.content.ContextCompat

class WearableActivityController(tag: String, private val activity: Activity, private val callback: AmbientCallback) {

    open class AmbientCallback {
        open fun onEnterAmbient(ambientDetails: Bundle?) {}
        open fun onUpdateAmbient() {}
        open fun onExitAmbient() {}
        open fun onAmbientOffloadInvalidated() {}
    }

    private var enabled = false
    private var registered = false
    private var ambient = false

    private val screen = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val off = intent.action == Intent.ACTION_SCREEN_OFF
            if (off == ambient) return
            ambient = off
            if (off) callback.onEnterAmbient(Bundle()) else callback.onExitAmbient()
        }
    }

    fun onCreate() {}

    fun setAmbientEnabled() {
        enabled = true
    }

    fun onResume() {
        if (!enabled || registered) return
        val filter = IntentFilter(Intent.ACTION_SCREEN_OFF).apply { addAction(Intent.ACTION_SCREEN_ON) }
        ContextCompat.registerReceiver(activity, screen, filter, ContextCompat.RECEIVER_EXPORTED)
        registered = true
    }

    fun onPause() {
        if (registered) activity.unregisterReceiver(screen)
        registered = false
    }

    fun onStop() {}

    fun onDestroy() {}

    fun isAmbient() = ambient
}
