package se.galriria.discgolf.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import se.galriria.discgolf.db.room.entity.GameEntity

@Dao
interface GameDao {
    @Query("SELECT * FROM game WHERE id = :id")
    fun getGame(id: Long): GameEntity?

    /** Newest first. */
    @Query("SELECT * FROM game ORDER BY updated DESC")
    fun getAll(): List<GameEntity>

    /** The most recently changed game, or null while there is none. */
    @Query("SELECT * FROM game ORDER BY updated DESC LIMIT 1")
    fun observeLastGame(): LiveData<GameEntity?>

    /** Inserts a new game, or replaces the one with the same id; returns its id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(game: GameEntity): Long
}
