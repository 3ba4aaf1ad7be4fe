package startup

import android.content.Context
import dagger.hilt.EntryPoints

/**
 * Keeps the read marks in step with the system messages: marks of messages that are gone are
 * dropped.
 */
class SyncMessages(private val context: Context) {
    suspend fun run() = EntryPoints.get(context, StartupComponent::class.java).messagesRepository().dropStaleReadMarks()
}
