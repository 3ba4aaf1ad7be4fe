package common.utils.shake

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlin.math.sqrt

/**
 * How shakes are told from other moves: the acceleration, in g, that counts as a shake, and the
 * time after one shake in which the next is not reported.
 */
data class ShakeConfig(
    val enabled: Boolean = true,
    val threshold: Float = 2.5f,
    val interval: Long = 1000L,
)

/**
 * Watches the accelerometer and announces each shake as the local broadcast [ACTION].
 */
class ShakeListener(private val config: ShakeConfig, private val context: Context) : SensorEventListener {
    private var lastShake = 0L

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = event.values
        val force = sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH
        if (force < config.threshold) return
        val now = event.timestamp / 1_000_000
        if (lastShake != 0L && now - lastShake < config.interval) return
        lastShake = now
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION))
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    companion object {
        const val ACTION = "shake.detector"
    }
}
