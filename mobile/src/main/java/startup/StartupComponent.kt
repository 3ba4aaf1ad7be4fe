package startup

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import messagedata.MessagesRepositoryImpl
import se.galriria.discgolf.db.room.AppDatabase

/**
 * What the start-up tasks take from the app.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface StartupComponent {
    fun appDatabase(): AppDatabase

    fun messagesRepository(): MessagesRepositoryImpl
}
