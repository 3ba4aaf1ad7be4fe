/*
 * Stores in a Preferences DataStore whether the permission rationale has been shown, with its file
 * supplied by the provider. The stored boolean is exposed as a flow of ShownState.
 */
package wear.ui.compose

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import app.prefs.DataStoreFileProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RationaleStore(
    dataStoreFileProvider: DataStoreFileProvider,
) {
    val dataStore: DataStore<Preferences> =
        PreferenceDataStoreFactory.create(
            produceFile = { dataStoreFileProvider.rationaleFile() },
        )

    companion object {
        @JvmField
        val hasShownRationaleKey: Preferences.Key<Boolean> =
            booleanPreferencesKey("has_shown_rationale")
    }

    /**
     * Only a stored true maps to HAS_SHOWN. A missing key or false maps to HAS_NOT_SHOWN, so this
     * flow never emits UNKNOWN.
     */
    val rationaleFlow: Flow<ShownState> =
        dataStore.data
            .map { preferences ->
                when (preferences[hasShownRationaleKey]) {
                    true -> ShownState.HAS_SHOWN
                    else -> ShownState.HAS_NOT_SHOWN
                }
            }
}
