/*
 * Queues one run of the message worker at start, held until a network connection exists. A unique
 * name keeps repeated starts from queueing it twice.
 */
package startup

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import se.galriria.discgolf.messages.MessageWorker

/**
 * Shows the system messages once at start, besides the daily run.
 */
class ScheduleMessages(private val context: Context) {
    fun run() {
        val request = OneTimeWorkRequestBuilder<MessageWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // KEEP leaves a pending or running request of this name in place and drops the new one.
        WorkManager.getInstance(context).enqueueUniqueWork("worker.messages.start", ExistingWorkPolicy.KEEP, request)
    }
}
