package se.galriria.discgolf.db.room.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/*
 * The phone keeps its courses, players and games as the model objects' JSON, one row each, with the
 * ids it looks them up by beside it.
 */

@Entity(tableName = "course", indices = [Index("serverId")])
data class CourseEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val serverId: Long = 0,
    val json: String,
)

@Entity(tableName = "player", indices = [Index("serverId")])
data class PlayerEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val serverId: Long = 0,
    val json: String,
)

@Entity(tableName = "game", indices = [Index("serverId")])
data class GameEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val serverId: Long = 0,
    /** When the game was last changed, in milliseconds, for the newest-first order. */
    val updated: Long = 0,
    val json: String,
)
