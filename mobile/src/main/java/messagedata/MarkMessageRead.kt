/*
 * An edit function for the messages DataStore: run on the preferences, it adds this message's id,
 * as a string, to the stored set of read ids.
 */
package messagedata

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

/**
 * The edit that marks one message as shown.
 */
class MarkMessageRead(
    private val store: MessagePreferences,
    private val id: Long,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<Unit>?,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // A missing set counts as empty; an id that is already there leaves the set unchanged.
        prefs[store.readIds] = prefs[store.readIds].orEmpty() + id.toString()
    }
}
