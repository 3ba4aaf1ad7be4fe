package se.galriria.shakeDetector

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** A screen that reacts to the device being shaken. */
interface ShakeListener {
    fun onShake()
}

/** Hands the shake broadcasts that ShakeService's detector sends on to a screen. */
class ShakeBroadcastReceiver(private val listener: ShakeListener) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = listener.onShake()
}

/** Holds a screen's receiver of shakes while it is registered. */
class ShakeDetector {
    var listener: ShakeBroadcastReceiver? = null
}
