/*
 * Shows each message loaded from the messages repository as a system notification and then marks
 * that message read in the preferences DataStore. doWork loads the list first, registers the
 * notification channel, and then calls showNotification once per message. showNotification builds
 * a notification on the same channel id that createNotificationChannels registers, so the two
 * strings must stay identical. A SecurityException skips only that message. Any other exception
 * ends the run with Result.failure after it is logged and reported to the tracker.
 */
package se.galriria.discgolf.messages

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.preferences.core.edit
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import messagerepo.MessagesRepository
import messagedata.MessagesRepositoryImpl
import messagedata.MarkMessageRead
import tracking.Tracker
import logging.Log as AppLog
import se.galriria.discgolf.R
import se.galriria.discgolf.domain.model.SystemMessage
import se.galriria.discgolf.main.MainActivity

@HiltWorker
class MessageWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams : WorkerParameters,
    private val messagesRepository: MessagesRepository,
    private val track: Tracker
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Registers the channel that every notification in this worker posts to; calling this on each
     * run is harmless because the system ignores re-creating an existing channel with the same id.
     */
    private fun createNotificationChannels() {
	    AppLog.logger.debug("initChannels")

        // 1 - Create the channel's unique id
        val channelId = "Discgolf notifications"

        // 2 - Create a user-visible channel name
        val channelName = applicationContext.getString(R.string.notification_channel_name)

        // 3 - Define the channel importance
        val importance = NotificationManager.IMPORTANCE_DEFAULT

        // 4 - Define a user-visible description for the channel
        val channelDescription = applicationContext.getString(R.string.notification_channel_description)

        // 5 - Create the channel and set its description
        val channel = NotificationChannel(channelId, channelName, importance)
        channel.description = channelDescription

        // 6 - Retrieve the system's NotificationManager
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // 7 - Register the channel with the system
        notificationManager.createNotificationChannel(channel)
    }

    private suspend fun showNotification(message: SystemMessage) {
	    AppLog.logger.debug("showNotification(%s)", message)

        val notificationManager = NotificationManagerCompat.from(applicationContext)
        // When the user has turned notifications off, this returns before notify and before the
        // message is marked read.
        if (!notificationManager.areNotificationsEnabled()) {
            AppLog.logger.warn("Notifications are disabled")
            return
        }
        val notificationIntent = Intent(applicationContext, MainActivity::class.java)

        // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there. Request code 0 and the same Intent mean every notification shares one
        // PendingIntent, and FLAG_UPDATE_CURRENT reuses it, so tapping any of them opens
        // MainActivity.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                applicationContext,
                0,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getActivity(
                applicationContext,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // The channel id must match the one in createNotificationChannels, or the notification is
        // posted to a channel that does not exist.
        val builder = NotificationCompat.Builder(applicationContext, "Discgolf notifications")
            .setSmallIcon(R.drawable.ic_stat_notify_frisbee_24dp)
            // Set "Ticker" text (useful for accessibility services)
            .setTicker(applicationContext.getString(R.string.app_name))
            .setContentTitle(message.title)
            .setContentText(message.message)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
        // Auto-cancel removes the notification once the user taps it.
        val notification = builder.build()

        // Deliver the notification
        notificationManager.notify(message.id.toInt(), notification)

        // Store the shown message id in the preferences
        val repository = messagesRepository as MessagesRepositoryImpl
        val id = message.id
        val store = repository.preferences
        // Runs only after notify returns, so a message whose notify threw a SecurityException is
        // not marked read.
        store.dataStore.edit(MarkMessageRead(store, id, null))
    }

    override suspend fun doWork(): Result {
        try {
            // A failure here skips channel creation and all notifications, and falls through to
            // the outer catch.
            val messages: List<SystemMessage> = messagesRepository.loadMessages()
            AppLog.logger.debug("Got ${messages.size} messages")
            createNotificationChannels()
            for (m in messages) {
                try {
                    // Messages are shown in list order. An exception other than SecurityException
                    // leaves the later messages unshown and fails the whole run.
                    showNotification(m)
                } catch (e: SecurityException) {
                    // Showing a notification may fail with a SecurityException
                    AppLog.logger.warn(e, "Failed to show notification")
                }
            }

            return Result.success()
        } catch (e: Exception) {
            AppLog.logger.error(e, "Failed to load messages")
            track.report("SystemNotificationService", "Load messages", e)
            // Result.failure, not retry, so WorkManager does not rerun this request.
            return Result.failure()
        }
    }
}
