/*
 * Background job that succeeds only when the user is logged in and the account flow yields a first
 * value. Errors while reading the flow lead to a limited number of retries. Hilt's worker factory
 * builds it, supplying the context and params as assisted arguments and injecting the
 * repositories.
 */
package se.galriria.discgolf.account

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import auth.AuthRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.first
import sync.SyncAction
import timber.log.Timber

@HiltWorker
class AccountWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val authRepository: AuthRepository,
    private val accountRepository: SyncAction,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        Timber.d("doWork")
        if (!authRepository.isLoggedIn()) {
            Timber.w("doWork is not logged in")
            // Returns failure instead of retry, so WorkManager does not run this job again.
            return Result.failure()
        }
        try {
            // first() suspends until the flow emits; if the flow completes empty it throws, and
            // that is handled like any other error.
            accountRepository.account.first()
        } catch (e: Exception) {
            Timber.e(e, "doWork failure")
            // Retry a few times before giving up
            return if (runAttemptCount < 3) Result.retry() else Result.failure()
        }
        return try {
            Timber.d("doWork success")
            Result.success()
        } catch (e: Exception) {
            Timber.e(e, "doWork failure")
            if (runAttemptCount < 3) Result.retry() else Result.failure()
        }
    }
}
