/*
 * Makes Hilt supply MessagesRepositoryImpl wherever MessagesRepository is injected in the app-wide
 * component.
 */
package messagedata

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import messagerepo.MessagesRepository

@Module
@InstallIn(SingletonComponent::class)
interface MessagesModule {
    @Binds
    fun messagesRepository(impl: MessagesRepositoryImpl): MessagesRepository
}
