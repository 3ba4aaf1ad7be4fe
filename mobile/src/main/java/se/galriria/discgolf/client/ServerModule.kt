package se.galriria.discgolf.client

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The client of the server the phone syncs with. Its address is the setting "server.url".
 */
@Module
@InstallIn(SingletonComponent::class)
object ServerModule {
    private const val DEFAULT_URL = "http://localhost:8080/"

    /** Built for each screen that asks, so it takes the setting as it is then. */
    @Provides
    fun retrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("server.url") ?: DEFAULT_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Provides
    fun courseService(retrofit: Retrofit): CourseService = retrofit.create(CourseService::class.java)

    @Provides
    fun messageService(retrofit: Retrofit): MessageService = retrofit.create(MessageService::class.java)
}
