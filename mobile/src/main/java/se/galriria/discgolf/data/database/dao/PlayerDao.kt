package se.galriria.discgolf.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import se.galriria.discgolf.db.room.entity.PlayerEntity

@Dao
interface PlayerDao {
    @Query("SELECT * FROM player WHERE serverId = :serverId LIMIT 1")
    fun getPlayer(serverId: Long): PlayerEntity?
}
