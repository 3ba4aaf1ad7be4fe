/*
 * Runs app-wide startup inside a timed onCreate: crash reporting and logging, remote config,
 * country and state lists, several background startup jobs, and a daily messaging job in
 * WorkManager. The startup jobs all run in one coroutine scope and are launched without waiting,
 * so they run concurrently in no fixed order. The country and state lists are filled from paired
 * string-array resources only when they are empty. WorkManager takes its configuration from this
 * class, so workers are created through the injected Hilt factory.
 */
package se.galriria.discgolf

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import dagger.hilt.EntryPoints
import dagger.hilt.android.HiltAndroidApp
import gameload.GameLoadState
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import notify.Notifier
import regions.Countries
import regions.States
import se.galriria.discgolf.common.di.ComponentFetcher
import java.util.concurrent.TimeUnit
import kotlin.system.measureTimeMillis
import se.galriria.discgolf.messages.MessageWorker
import startup.CrashlyticsTree
import startup.InitialLoad
import startup.LoadConfig
import startup.ScheduleMessages
import startup.SyncMessages
import sync.SyncAction
import timber.log.Timber

@HiltAndroidApp(Application::class)
class MobileApp : Hilt_MobileApp(), Configuration.Provider, ComponentFetcher {

    /**
     * The SupervisorJob keeps one failing startup coroutine from cancelling the others.
     * Dispatchers.Main starts each one on the main thread unless it switches dispatcher itself.
     * Once onLowMemory cancels this scope, later launches in it do not run.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @Inject lateinit var workerFactory: HiltWorkerFactory

    @Inject lateinit var dataStore: GameLoadState

    @Inject lateinit var appConfig: Notifier

    @Inject lateinit var repository: SyncAction

    /**
     * The getter reads the lateinit workerFactory, so it must only be called after Hilt has
     * injected the fields in super.onCreate; earlier access throws.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    /**
     * The older screens' component lookup: each component is an entry point of the app's Hilt
     * singleton component.
     */
    override fun <T> getComponent(type: Class<T>): T = EntryPoints.get(this, type)

    override fun onCreate() {
        // Times everything in the block; the milliseconds returned are logged after the block
        // ends.
        val startupTime = measureTimeMillis {
            // In the generated Hilt base class this call performs field injection, so no injected
            // field may be touched before it.
            super.onCreate()

            // Set up Crashlytics. Disable in debug builds.
            Timber.plant(CrashlyticsTree(applicationContext))
            Timber.d("setupCrashlytics")
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setCrashlyticsCollectionEnabled(!BuildConfig.DEBUG)

            // Remote config: fetch interval, default parameters and initial fetch
            val remoteConfig = Firebase.remoteConfig
            remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
                // Within an hour of a successful fetch, later fetches reuse the cached values
                // instead of asking the server again.
                minimumFetchIntervalInSeconds = 3600
            })
            // The XML defaults apply until a fetch activates server values, and they also remain
            // if every fetch fails.
            remoteConfig.setDefaultsAsync(R.xml.stability_parameters)
            // The result is only logged, and startup never waits for it.
            remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
                Timber.d("fetchAndActivate: %s", task.isSuccessful)
            }

            // Perform initial load in background
            coroutineScope.launch { InitialLoad(this@MobileApp).run() }

            // Load country and state list
            Timber.d("Loading countries and states")
            // The empty check stops a second onCreate in the same process from adding duplicates.
            // Names and codes are paired by index: names[2] goes with codes[2], so the codes array
            // needs at least as many entries as the names array.
            if (Countries.getList().isEmpty())
                applicationContext.resources.apply {
                    val names = getStringArray(R.array.nations)
                    val codes = getStringArray(R.array.nation_codes)
                    for (i in names.indices) Countries.getList().add(
                        Countries.Country(
                            code = codes[i],
                            name = names[i]
                        )
                    )
                }
            if (States.getList().isEmpty())
                applicationContext.resources.apply {
                    val names = getStringArray(R.array.states)
                    val codes = getStringArray(R.array.state_codes)
                    for (i in names.indices) States.getList().add(
                        States.State(
                            code = codes[i],
                            name = names[i]
                        )
                    )
                }
            Timber.d("Loading countries and states completed")

            // Like InitialLoad, this and the next launches may still be running when onCreate
            // returns, so startupTime does not include their work.
            coroutineScope.launch { SyncMessages(this@MobileApp).run() }

            coroutineScope.launch { LoadConfig(this@MobileApp).run() }

            Timber.i("App Version %s", application.AppVersion.name(applicationContext))
            Timber.i("App Code %s", 834215)

            Timber.d("start")
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // Daily message work, only while connected
            val sendMessageWork = PeriodicWorkRequestBuilder<MessageWorker>(1, TimeUnit.DAYS)
                .setConstraints(constraints)
                .addTag("worker.messages.task")

            // CANCEL_AND_REENQUEUE replaces any periodic request with this name on every launch,
            // so the one-day period restarts from app start. A request enqueued yesterday is
            // cancelled and a new day begins now.
            WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork(
                "worker.messages.task",
                ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
                sendMessageWork.build()
            )

            coroutineScope.launch { ScheduleMessages(this@MobileApp).run() }

            Timber.i("App launched")
        }
        Timber.d("App setup completed in " + startupTime + "ms")
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Stops any running startup coroutines; this scope cannot be restarted.
        coroutineScope.cancel()
    }
}
