package messagedata

import androidx.datastore.preferences.core.edit
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import messagerepo.MessagesRepository
import se.galriria.discgolf.client.MessageService
import se.galriria.discgolf.client.dto.toSystemMessage
import se.galriria.discgolf.domain.model.SystemMessage

/**
 * The server's system messages, kept with the ids of those already shown.
 */
class MessagesRepositoryImpl @Inject constructor(
    val preferences: MessagePreferences,
    private val service: MessageService,
) : MessagesRepository {

    private suspend fun storedMessages(): List<SystemMessage> =
        preferences.dataStore.data.first()[preferences.messages]
            ?.let { Gson().fromJson(it, Array<SystemMessage>::class.java).toList() }
            .orEmpty()

    /** Fetches the server's messages; those not yet shown. */
    override suspend fun loadMessages(): List<SystemMessage> {
        saveMessages(service.getMessages().map { it.toSystemMessage() })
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
