/*
 * Sets up the wear application at startup. onCreate plants the log tree, starts Firebase with
 * crash collection turned on, launches settings initialization in an app-wide coroutine scope, and
 * logs the version and code. onLowMemory cancels that scope, after which it runs no further
 * coroutines.
 */
package se.galriria.discgolf.wear

import app.LogTree

import app.prefs.SettingsRepository

import android.app.Application
import android.provider.Settings

import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.hilt.android.HiltAndroidApp

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Main application for the wear app. Holds the Hilt dependency injection graph.
 */
@HiltAndroidApp(Application::class)
class WearApp : Hilt_WearApp() {
    @Inject
    lateinit var appComponent: SettingsRepository

    // Application-wide scope on the main dispatcher, cancelled on low memory
    private val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreate() {
        super.onCreate()

        setupCrashlytics()

        // This runs asynchronously on the main dispatcher, so onCreate goes on and returns without
        // waiting for initialize to finish.
        appScope.launch {
            appComponent.initialize()
        }

        Timber.e("Wear app launched")
        // The version string gets "-TESTLAB" only when the system setting "firebase.test.lab"
        // equals "true".
        Timber.e(
            "App Version %s",
            "8.34" + if (Settings.System.getString(
                    contentResolver,
                    "firebase.test.lab"
                ) == "true"
            ) "-TESTLAB" else ""
        )
        Timber.e("App Code %s", 834215)
    }

    private fun setupCrashlytics() {
        // The tree is planted first so that the logging below and any failure from FirebaseApp are
        // recorded.
        Timber.plant(LogTree())
        Timber.d("setupCrashlytics")
        // A failed initialization is logged and swallowed, and Crashlytics is still requested
        // right after.
        try {
            FirebaseApp.initializeApp(this)
        } catch (fatal: Exception) {
            Timber.e(fatal, "Failed to run FirebaseApp.initializeApp")
        }
        // Enable crash reporting for all builds
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // A cancelled scope is not recreated here, so any later launch on appScope will not run.
        appScope.cancel()
    }
}
