package se.galriria.discgolf.client

import com.google.gson.JsonObject
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import se.galriria.discgolf.client.model.LoginModel
import se.galriria.discgolf.client.model.SyncCourseResponse
import se.galriria.discgolf.client.model.SyncGamesRequest
import se.galriria.discgolf.client.model.SyncPlayersRequest
import se.galriria.discgolf.client.model.SyncUpdateResponse
import se.galriria.discgolf.client.model.SyncedGamesResponse
import se.galriria.discgolf.client.model.SyncedPlayersResponse
import se.galriria.discgolf.client.model.User
import se.galriria.discgolf.model.Course

/**
 * The user's backup on the server: signing in, and syncing courses, players and games both ways.
 * The signed-in user's id goes in the header "User".
 */
interface SyncService {
    @POST("login")
    suspend fun login(@Body user: User): LoginModel

    @POST("sync/players")
    suspend fun syncPlayers(@Header("User") user: String, @Body request: SyncPlayersRequest): SyncedPlayersResponse

    @POST("sync/course")
    suspend fun syncCourse(@Header("User") user: String, @Body course: Course): SyncCourseResponse

    @POST("sync/games")
    suspend fun syncGames(@Header("User") user: String, @Body request: SyncGamesRequest): SyncedGamesResponse

    /** What changed on the server since the time, in milliseconds. */
    @GET("sync/updates")
    suspend fun updates(@Header("User") user: String, @Query("synched") since: Long): SyncUpdateResponse

    /** The user's account data, as {"d": data}. */
    @GET("account")
    suspend fun account(@Header("User") user: String): JsonObject
}

@Module
@InstallIn(SingletonComponent::class)
object SyncModule {
    @Provides
    fun syncService(retrofit: Retrofit): SyncService = retrofit.create(SyncService::class.java)

    /** The client the workers look things up on the web with. */
    @Provides
    @Singleton
    fun okHttpClient(): OkHttpClient = OkHttpClient()

    /** Where the workers' disk work runs. */
    @Provides
    fun ioDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
