/*
 * Gives the settings screen one method per setting. Each method builds an edit step and hands it
 * to edit, which launches DataStore.edit in viewModelScope. The methods return before the change
 * is written, so the new value reaches the screen later, through whatever reads the repository's
 * store.
 */
package settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.CycleIndexPreference
import app.prefs.CycleIntervalPreference
import app.prefs.CycleModePreference
import app.prefs.CycleDistanceUnitPreference
import app.prefs.SettingsRepository
import app.prefs.ToggleBooleanPreference
import app.prefs.ToggleFlagPreference
import app.prefs.ToggleIntPreference
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The settings screen's state: each toggle moves one stored setting on to its next value.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(@JvmField val repository: SettingsRepository) : ViewModel() {
    fun toggleAutoplayHoles() = edit(ToggleBooleanPreference(2, null))

    fun toggleDistanceUnit() = edit(CycleDistanceUnitPreference(2, null))

    fun toggleTotalPlayerParSum() = edit(ToggleFlagPreference(2, null))

    fun toggleDateFormat() = edit(CycleIndexPreference(2, null))

    fun toggleGpsUpdateInterval() = edit(CycleIntervalPreference(repository, null))

    fun toggleScreenMode() = edit(CycleModePreference(2, null))

    fun toggleScreenOrientation() = edit(ToggleIntPreference(2, null))

    /**
     * Runs one compiled edit step (a suspend (MutablePreferences) -> Unit) on the settings store.
     */
    @Suppress("UNCHECKED_CAST")
    private fun edit(step: Function2<*, *, *>) {
        // DataStore.edit applies the step to a mutable copy and writes it atomically, so edits
        // launched in quick succession apply one after another. Pending edits are cancelled with
        // viewModelScope when the view model is cleared.
        viewModelScope.launch { repository.dataStore.edit(step as suspend (MutablePreferences) -> Unit) }
    }
}
