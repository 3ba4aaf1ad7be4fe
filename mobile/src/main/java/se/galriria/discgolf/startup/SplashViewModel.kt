/*
 * Holds back the app's start until three signals agree. canStartApp turns true only when the
 * splash animation has finished, the privacy policy is accepted (showPrivacyPolicy is false) and
 * the update check has reported a non-immediate result. The accepted flag is read once from shared
 * preferences at construction, and acceptPrivacyPolicy writes it. The update check starts in init
 * and fills updateState.
 */
package se.galriria.discgolf.startup

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import javax.inject.Inject
import se.galriria.discgolf.BuildConfig
import startup.LoadConfig

/**
 * What the splash screen waits for: its animation, the user's acceptance of the privacy policy and
 * the update check. A version below the configured minimum must update before it starts.
 */
class SplashViewModel @Inject constructor(app: Application, appUpdateManager: AppUpdateManager) : ViewModel() {

    /**
     * The update check's result; appUpdateInfo is null when the check failed.
     */
    data class AppUpdateState(val appUpdateInfo: AppUpdateInfo?, val isImmediate: Boolean)

    private val prefs = app.getSharedPreferences("privacy.prefs", Context.MODE_PRIVATE)

    val animationFinished = MutableLiveData(false)
    /**
     * This is true until acceptance has been stored, so a first launch shows the policy and later
     * launches skip it.
     */
    val showPrivacyPolicy = MutableLiveData(!prefs.getBoolean(KEY_ACCEPTED, false))
    val updateState = MutableLiveData<AppUpdateState>()

    val canStartApp = MediatorLiveData(false).apply {
        /**
         * This runs on every change of any source. While updateState is unset, isImmediate is null
         * and null == false is false, so the app can't start before the check reports. For
         * example, with the animation done, the policy accepted and a failed check giving
         * AppUpdateState(null, false), the result is true.
         */
        val update = { _: Any? ->
            value = animationFinished.value == true && showPrivacyPolicy.value == false &&
                updateState.value?.isImmediate == false
        }
        addSource(animationFinished, update)
        addSource(showPrivacyPolicy, update)
        addSource(updateState, update)
    }

    init {
        // An update is immediate only if one is available, the immediate type is allowed and this
        // build's version code is below the remote minimum. With version 40 and a minimum of 42 it
        // is immediate; with a minimum of 40 it is not. A failed check counts as not immediate, so
        // it doesn't block the start.
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { info ->
                val isImmediate = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) &&
                    BuildConfig.VERSION_CODE < Firebase.remoteConfig.getLong(LoadConfig.MIN_VERSION_CODE)
                updateState.value = AppUpdateState(info, isImmediate)
            }
            .addOnFailureListener { updateState.value = AppUpdateState(null, false) }
    }

    fun acceptPrivacyPolicy() {
        prefs.edit { putBoolean(KEY_ACCEPTED, true) }
        // This clears the last blocking signal on the UI side, so canStartApp is recomputed at
        // once.
        showPrivacyPolicy.value = false
    }

    companion object {
        private const val KEY_ACCEPTED = "privacy.accepted"
    }
}
