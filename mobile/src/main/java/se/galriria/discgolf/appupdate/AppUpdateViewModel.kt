/*
 * Queries Play Core for update info on creation and on each checkForUpdates call, publishing the
 * outcome as one State through LiveData: loading first, then flags or the failure.
 */
package se.galriria.discgolf.appupdate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import javax.inject.Inject
import se.galriria.discgolf.BuildConfig
import startup.LoadConfig

/**
 * Whether Google Play has a newer version of the app, and whether this version is too old to use.
 */
class AppUpdateViewModel @Inject constructor(private val appUpdateManager: AppUpdateManager) : ViewModel() {

    /**
     * Each State is built whole, so unnamed fields reset to defaults.
     */
    data class State(
        val isLoading: Boolean = false,
        val updateAvailable: Boolean = false,
        val updateRequired: Boolean = false,
        val error: Exception? = null,
    )

    private val _state = MutableLiveData(State())
    val state: LiveData<State> = _state

    init {
        // Runs on creation, so observers see loading at once.
        checkForUpdates()
    }

    fun checkForUpdates() {
        // Clears earlier flags or error.
        _state.value = State(isLoading = true)
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { info ->
                val available = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                // Required only if available and this build's version code is below the remote
                // minimum, e.g. 40 under 42.
                _state.value = State(
                    updateAvailable = available,
                    updateRequired = available && BuildConfig.VERSION_CODE < Firebase.remoteConfig.getLong(LoadConfig.MIN_VERSION_CODE),
                )
            }
            .addOnFailureListener { _state.value = State(error = it) }
    }
}
