/*
 * A short-lived service that, when the settings report a message check is due, loads system
 * messages. It posts each message as a notification that opens MainActivity, records its id as
 * viewed, and then stops itself. On Android O and later it first creates the "default" channel and
 * runs in the foreground with an empty-text notification. Dependencies are injected in onCreate
 * after the channel setup. Loading runs in a main-dispatcher coroutine whose job is cancelled in
 * onDestroy.
 */
package se.galriria.discgolf.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import se.galriria.discgolf.common.di.ComponentFetcher
import messagerepo.MessagesRepository
import shared.modules.app.payment.PaymentManager
import se.galriria.discgolf.settings.Settings as SettingsComponent
import tracking.Tracker
import se.galriria.discgolf.di.AppComponent

import timber.log.Timber

import se.galriria.discgolf.lite.R
import se.galriria.discgolf.main.MainActivity
import se.galriria.discgolf.domain.model.SystemMessage

class SystemNotificationService: Service() {
  @Inject lateinit var messagesRepository : MessagesRepository
  private val job = SupervisorJob()
  /**
   * The SupervisorJob lets onDestroy cancel any load that is still running through this scope.
   */
  private val scope = CoroutineScope(Dispatchers.Main + job)
  @Inject lateinit var settings : SettingsComponent
  @Inject lateinit var paymentManager: PaymentManager
  @Inject lateinit var track: Tracker

  override fun onBind(intent: Intent?): IBinder? {
    Timber.d("onBind")
    return null
  }

  override fun onCreate() {
    Timber.d("onCreate")
    super.onCreate()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val manager = applicationContext.getSystemService(Service.NOTIFICATION_SERVICE) as NotificationManager
      val name = getString(R.string.default_notification_channel_name)
      val description = getString(R.string.default_notification_channel_description)
      val importance = NotificationManager.IMPORTANCE_DEFAULT
      val channel = NotificationChannel("default", name, importance)
      channel.description = description
      manager.createNotificationChannel(channel)
      val notification = NotificationCompat.Builder(this, "default")
          .setContentTitle(getString(R.string.default_notification_channel_name))
          .setContentText("")
          .build()
      // The foreground notification uses the channel created just above, so the channel has to
      // exist before this call.
      startForeground(1, notification)
    }
    (applicationContext as ComponentFetcher).component(AppComponent::class.java).inject(this)
    // Messages are only loaded when the check is due
    if (settings.messageCheck.isDue()) {
      scope.launch {
        loadMessages()
      }
      // launch returns at once, so the check is marked done before loading finishes. A load that
      // fails still counts as checked.
      settings.messageCheck.markChecked()
    } else {
      Timber.d("Already checked")
      // When no check is due the service stops right away, but the start event below is still
      // tracked.
      stopSelf()
    }
    track.trackEvent("SystemNotificationService", "Start")
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    Timber.d("onStartCommand(intent, %d, %d)", flags, startId)
    // With START_NOT_STICKY, the system does not recreate the service after killing it.
    return Service.START_NOT_STICKY
  }

  private suspend fun loadMessages() {
    Timber.d("loadMessages")
    // Any exception from loading or posting is logged and tracked. The finally block stops the
    // service whether the load succeeds or fails, and stopping leads to onDestroy.
    try {
      val isPro = paymentManager.isPro()
      val messages = messagesRepository.loadMessages()
      Timber.d("Got %d messages", messages.size)
      messages.forEach { message ->
        showNotification(message)
      }
    } catch (e: Exception) {
      Timber.e(e, "Failed to load messages")
      track.trackException("SystemNotificationService", "Load messages", e)
    } finally {
      stopSelf()
      }
  }

  override fun onDestroy() {
    Timber.d("onDestroy")
    job.cancel()
    track.trackEvent("SystemNotificationService", "Stop")
    super.onDestroy()
  }

  private fun showNotification(message: SystemMessage) {
    Timber.d("showNotification(%s)", message)
    val notificationIntent = Intent(applicationContext, MainActivity::class.java)
    // Every message uses the same intent and request code 0, so all notifications share one
    // matching PendingIntent.
    val pendingIntent = PendingIntent.getActivity(applicationContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE)
    val notification = NotificationCompat.Builder(this, "default")
        .setSmallIcon(R.drawable.ic_statusbar_icon)
        .setTicker(getString(R.string.app_name))
        .setContentTitle(message.title)
        .setContentText(message.message)
        .setContentIntent(pendingIntent)
        .setAutoCancel(true)
        .build()
    // The notification id comes from the message id, so posting the same message again replaces
    // its notification instead of adding a second one.
    NotificationManagerCompat.from(applicationContext).notify(message.id.toInt(), notification)
    Timber.d("Adding message ID: %d to viewed messages", message.id)
    // The contains check keeps the viewed ids free of duplicates and skips saving when nothing
    // changed.
    if (!settings.viewedMessageIds.contains(message.id)) {
      settings.viewedMessageIds.add(message.id)
      settings.save()
    }
  }
}
