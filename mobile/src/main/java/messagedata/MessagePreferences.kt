/*
 * A singleton holding one preferences DataStore in the file messages, with the keys for the stored
 * messages text and the set of read ids that MarkMessageRead edits.
 */
package messagedata

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The stored system messages and the ids of those already shown.
 */
@Singleton
class MessagePreferences @Inject constructor(app: Application) {
    /**
     * DataStore allows only one active instance per file, and the singleton keeps it to one.
     */
    val dataStore = PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("messages") }

    val messages = stringPreferencesKey("messages")
    val readIds = stringSetPreferencesKey("read_ids")
}
