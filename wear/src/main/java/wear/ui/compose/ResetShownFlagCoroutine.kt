/*
 * Resets the shown state to UNKNOWN in the permission store's DataStore, reversing
 * MarkShownCoroutine's edit, and suspends until written.
 */
package wear.ui.compose

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import se.galriria.discgolf.wear.ui.WearActivity

suspend fun ResetShownFlagCoroutine(activity: WearActivity) {
  activity.mainViewModel().permissionStore.dataStore.edit(PreferenceUpdateCoroutine(ShownState.UNKNOWN, null) as suspend (MutablePreferences) -> Unit)
}
