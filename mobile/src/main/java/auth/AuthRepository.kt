/*
 * Sign-in state comes from Settings: the implementation answers isLoggedIn from it and offers the
 * user id as a flow. The Hilt module binds that implementation to the interface in the singleton
 * component.
 */
package auth

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import se.galriria.discgolf.settings.Settings

/** Who is signed in. */
interface AuthRepository {
    fun isLoggedIn(): Boolean
}

class AuthRepositoryImpl @Inject constructor(private val settings: Settings) : AuthRepository {
    /** The signed-in user's id, null while signed out. */
    val userId: Flow<String?> = flow { emit(settings.userId) }

    override fun isLoggedIn() = settings.isLoggedIn()
}

@Module
@InstallIn(SingletonComponent::class)
interface AuthModule {
    @Binds
    fun authRepository(impl: AuthRepositoryImpl): AuthRepository
}
