/*
 * Declares the Room database that holds server courses and exposes their DAO.
 */
package se.galriria.discgolf.db.room

import androidx.room.Database
import androidx.room.RoomDatabase
import se.galriria.discgolf.data.local.dao.ServerCourseDao
import se.galriria.discgolf.db.room.entity.ServerCourseEntity

/**
 * the Room database class for server courses
 */
@Database(entities = [ServerCourseEntity::class], version = 2)
abstract class ServerCourseDatabase : RoomDatabase() {
    /**
     * Room generates the implementation of this accessor.
     */
    abstract fun getServerCourseDao(): ServerCourseDao
}
