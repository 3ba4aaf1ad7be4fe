package se.galriria.discgolf.sync

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit
import sync.SyncAction

@HiltWorker
class SyncWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    val syncRunner: SyncAction
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            syncRunner.run()

            // Indicate whether the work finished successfully with the Result
            Result.success()
        } catch (ignore: Exception) {
            // runAttemptCount starts at 0, so any exception leads to a retry on runs 0 to 3, and
            // the fifth failing run gives up.
            if (runAttemptCount > 3) {
                Result.failure()
            } else {
                Result.retry()
            }
        }
    }

    companion object {
        /**
         * Runs a sync after the delay, once connected, in place of one still waiting.
         */
        fun enqueueNow(context: Context, delayMillis: Long) {
            val request = OneTimeWorkRequestBuilder<SyncWorker>()
                .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork("worker.sync", ExistingWorkPolicy.REPLACE, request)
        }

        /** The name the course map editor asks for a sync by. */
        fun schedule(context: Context, delayMillis: Long) = enqueueNow(context, delayMillis)
    }
}
