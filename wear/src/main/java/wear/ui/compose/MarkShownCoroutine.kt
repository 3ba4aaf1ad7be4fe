/*
 * Records the HAS_SHOWN state by editing the permission store's DataStore, suspending until the
 * edit is written.
 */
package wear.ui.compose

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import se.galriria.discgolf.wear.ui.WearActivity

suspend fun MarkShownCoroutine(activity: WearActivity) {
  activity.mainViewModel().permissionStore.dataStore.edit(PreferenceUpdateCoroutine(ShownState.HAS_SHOWN, null) as suspend (MutablePreferences) -> Unit)
}
