/*
 * Room database for four tables, one per entity listed below, including the user's disc bag. Room
 * generates this class and the four DAO getters, which DatabaseModule hands out.
 */
package se.galriria.discgolf.db.room

import androidx.room.Database
import androidx.room.RoomDatabase
import se.galriria.discgolf.data.database.dao.CourseDao
import se.galriria.discgolf.data.database.dao.GameDao
import se.galriria.discgolf.data.database.dao.DiscDao
import se.galriria.discgolf.db.room.entity.DiscEntity
import se.galriria.discgolf.data.database.dao.PlayerDao
import se.galriria.discgolf.db.room.entity.CourseEntity
import se.galriria.discgolf.db.room.entity.GameEntity
import se.galriria.discgolf.db.room.entity.PlayerEntity

/**
 * The phone's own courses, players and games.
 */
@Database(entities = [CourseEntity::class, PlayerEntity::class, GameEntity::class, DiscEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Version 1 with no exported schema: if an entity's columns change without a version bump,
     * Room throws on open. A version bump needs a migration, because the builder in DatabaseModule
     * sets no fallback.
     */
    abstract fun courseDao(): CourseDao
    abstract fun playerDao(): PlayerDao
    abstract fun gameDao(): GameDao
    abstract fun discDao(): DiscDao
}
