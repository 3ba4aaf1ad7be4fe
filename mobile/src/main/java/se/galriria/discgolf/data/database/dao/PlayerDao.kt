/*
 * Room queries over the player table, which can be looked up by the phone's own id or by serverId;
 * PlayerRepository turns these rows into players.
 */
package se.galriria.discgolf.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import se.galriria.discgolf.db.room.entity.PlayerEntity

@Dao
interface PlayerDao {
    /**
     * If several rows share a serverId, LIMIT 1 returns just one of them, and with no ORDER BY
     * SQLite picks which.
     */
    @Query("SELECT * FROM player WHERE serverId = :serverId LIMIT 1")
    fun getPlayer(serverId: Long): PlayerEntity?

    @Query("SELECT * FROM player WHERE id = :id")
    fun getById(id: Long): PlayerEntity?

    @Query("SELECT * FROM player")
    fun getAll(): List<PlayerEntity>

    /**
     * Room emits the whole list again after each change to the player table.
     */
    @Query("SELECT * FROM player")
    fun observeAll(): LiveData<List<PlayerEntity>>

    /** Inserts a new player, or replaces the one with the same id; returns its id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(player: PlayerEntity): Long
}
