/*
 * Runs a shake detector as a service that watches the device accelerometer. On Android O and
 * later, onCreate first creates the "default" notification channel and then promotes the service
 * to the foreground with a notification on that channel. Each onStartCommand registers a fresh
 * ShakeListener built from the shared shakeConfig, after removing any earlier one. onDestroy
 * unregisters that listener and drops it. Whether the system restarts the service depends on
 * shakeConfig.enabled at the time of each start command.
 */
package se.galriria.shakeDetector

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import common.utils.shake.ShakeConfig
import common.utils.shake.ShakeListener

import se.galriria.discgolf.lite.R

class ShakeService : Service() {

    val shakeConfig = ShakeConfig()

    var listener: ShakeListener? = null

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            val name: CharSequence = getString(R.string.default_notification_channel_name)
            val description = getString(R.string.default_notification_channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // The channel id "default" must match the id given to NotificationCompat.Builder
            // below, or the foreground notification would have no channel on O and later.
            val mChannel = NotificationChannel("default", name, importance)
            mChannel.description = description
            notificationManager.createNotificationChannel(mChannel)
            // Set the notification that is displayed when the foreground service runs
            val notification: Notification =
                NotificationCompat.Builder(this, "default")
                    .setContentTitle(getString(R.string.default_notification_channel_name))
                    .setContentText("")
                    .setSmallIcon(R.drawable.ic_stat_notify_frisbee_24dp)
                    .build()

            // The id 1 is nonzero, as startForeground requires, and the call is made only inside
            // the O-and-later branch.
            startForeground(1, notification)
        }
    }

    override fun onDestroy() {
        (applicationContext.getSystemService(SENSOR_SERVICE) as? SensorManager)?.unregisterListener(
            listener
        )

        listener = null
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val sm = applicationContext.getSystemService(SENSOR_SERVICE) as? SensorManager

        sm?.getSensorList(Sensor.TYPE_ACCELEROMETER)
            ?.firstOrNull()?.also { accelerometer ->
                sm?.unregisterListener(listener)
                listener = ShakeListener(shakeConfig, applicationContext)
                sm?.registerListener(
                    listener, accelerometer,
                    SensorManager.SENSOR_DELAY_GAME
                )
            }

        // START_STICKY asks the system to recreate the service if it is killed, so shaking keeps
        // being detected only while the config is enabled.
        return if (shakeConfig.enabled) {
            START_STICKY
        } else {
            START_NOT_STICKY
        }
    }
}
