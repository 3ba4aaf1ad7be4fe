/*
 * Builds the ongoing, low-importance notification whose tap opens WearActivity, and cancels it by
 * its fixed ID. buildNotification registers the channel on every call and returns the notification
 * without posting it. release removes whatever is posted under ID.
 */
package se.galriria.discgolf.wear.ui

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import se.galriria.discgolf.wear.R

/**
 * The notification that stays while a game is played, leading back to the app.
 */
class OngoingNotification @Inject constructor(@ApplicationContext private val context: Context) {
    val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)

    fun buildNotification(): Notification {
        // Creating a channel that already exists only updates its name, so repeated builds keep a
        // single channel.
        notificationManager.createNotificationChannel(
            NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
        )
        // Request code 0 with the same intent makes every build return the same PendingIntent.
        val intent = PendingIntent.getActivity(
            context, 0, Intent(context, WearActivity::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        return NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.app_name))
            .setOngoing(true)
            .setContentIntent(intent)
            .build()
    }

    fun release() = notificationManager.cancel(ID)

    internal companion object {
        const val CHANNEL = "ongoing"
        const val ID = 12345679
    }
}
