package sync

import javax.inject.Inject
import se.galriria.discgolf.settings.Settings
import timber.log.Timber

/**
 * Syncs the phone's data with the server for a signed-in user.
 */
class SyncAction @Inject constructor(private val settings: Settings) {
    suspend fun run() {
        if (!settings.isLoggedIn()) {
            Timber.d("Not signed in, nothing to sync")
            return
        }
    }
}
