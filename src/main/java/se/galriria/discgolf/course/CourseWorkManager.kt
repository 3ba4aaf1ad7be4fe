/*
 * A background job that refreshes the course list from the server and then schedules its own next
 * run. scheduleRefresh puts a single pending request under one unique work name, so there is one
 * refresh chain rather than several.
 */
package se.galriria.discgolf.course

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.repository.CourseRepository
import se.galriria.di.AppComponent
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CourseWorkManager(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    @Inject
    lateinit var courseRepository: CourseRepository

    /**
     * Injection must happen first, because courseRepository is lateinit and would throw if read
     * before it.
     */
    override suspend fun doWork(): Result {
        (applicationContext.applicationContext as ComponentFetcher)
            .getComponent(AppComponent::class.java)
            .inject(this)

        try {
            courseRepository.refreshCourses()
        } catch (exception: Exception) {
            Timber.e(exception, "Failed to refresh server courses")
        }
        scheduleRefresh(applicationContext)
        return Result.success()
    }

    companion object {
        fun scheduleRefresh(
            context: Context,
            durationDays: Int = 7,
        ): UUID {
            Timber.i("Starting refresh server courses worker in $durationDays days")
            val refreshConstraint = Constraints.Builder()
                .setRequiredNetworkType(
                    if (durationDays == 0) {
                        NetworkType.CONNECTED
                    } else {
                        NetworkType.UNMETERED
                    }
                )
                .build()

            val workerBuilder = OneTimeWorkRequest.Builder(CourseWorkManager::class.java)
                .setConstraints(refreshConstraint)
                .addTag(TAG_WORKER_COURSE_REFRESH)

            if (durationDays != 0) {
                workerBuilder.setInitialDelay(durationDays.toLong(), TimeUnit.DAYS)
            }

            val request = workerBuilder.build()

            WorkManager
                .getInstance(context)
                .enqueueUniqueWork(
                    TAG_WORKER_COURSE_REFRESH,
                    ExistingWorkPolicy.REPLACE,
                    request
                )

            // The id lets callers follow or cancel this particular request.
            return request.id
        }

        private const val TAG_WORKER_COURSE_REFRESH = "worker.refresh_server_courses"
    }
}
