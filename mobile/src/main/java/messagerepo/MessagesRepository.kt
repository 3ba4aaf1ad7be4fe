package messagerepo

import se.galriria.discgolf.domain.model.SystemMessage

/**
 * The system messages to show the user.
 */
interface MessagesRepository {
    /** The messages not yet shown. */
    suspend fun loadMessages(): List<SystemMessage>
}
