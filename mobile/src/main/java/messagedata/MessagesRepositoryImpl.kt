package messagedata

import androidx.datastore.preferences.core.edit
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import messagerepo.MessagesRepository
import se.galriria.discgolf.domain.model.SystemMessage

class MessagesRepositoryImpl @Inject constructor(val preferences: MessagePreferences) : MessagesRepository {

    private suspend fun storedMessages(): List<SystemMessage> =
        preferences.dataStore.data.first()[preferences.messages]
            ?.let { Gson().fromJson(it, Array<SystemMessage>::class.java).toList() }
            .orEmpty()

    override suspend fun loadMessages(): List<SystemMessage> {
        val read = preferences.dataStore.data.first()[preferences.readIds].orEmpty()
        return storedMessages().filter { it.id.toString() !in read }
    }

    /** Replaces the stored messages. */
    suspend fun saveMessages(messages: List<SystemMessage>) {
        preferences.dataStore.edit { it[preferences.messages] = Gson().toJson(messages) }
    }

    /** Drops the read marks of messages that are no longer stored. */
    suspend fun dropStaleReadMarks() {
        val ids = storedMessages().map { it.id.toString() }.toSet()
        preferences.dataStore.edit { prefs ->
            prefs[preferences.readIds]?.let { prefs[preferences.readIds] = it intersect ids }
        }
    }
}
