/*
 * Hilt module in the singleton component. It builds each of the two Room databases once, each in
 * its own file, and provides every DAO from those single instances.
 */
package se.galriria.discgolf.db.room

import android.app.Application
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The phone's database and its DAOs.
 */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    @Provides
    @Singleton
    fun appDatabase(app: Application): AppDatabase =
        Room.databaseBuilder(app, AppDatabase::class.java, "discgolf.db").build()

    /**
     * Unscoped: each injection asks the database for the DAO again.
     */
    @Provides
    fun courseDao(database: AppDatabase) = database.courseDao()

    @Provides
    fun playerDao(database: AppDatabase) = database.playerDao()

    @Provides
    fun gameDao(database: AppDatabase) = database.gameDao()

    // Course screens: the server's course list, kept apart from the phone's own courses.
    @Provides
    @Singleton
    fun serverCourseDatabase(app: Application): ServerCourseDatabase =
        Room.databaseBuilder(app, ServerCourseDatabase::class.java, "server-courses.db").build()

    /**
     * Draws from the second database, so server course rows never share a file or tables with
     * AppDatabase.
     */
    @Provides
    fun serverCourseDao(database: ServerCourseDatabase) = database.getServerCourseDao()

    @Provides
    fun discDao(database: AppDatabase) = database.discDao()
}
