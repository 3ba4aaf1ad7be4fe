/*
 * Room queries over the disc table, where each disc is one JSON row: read every disc, store or
 * replace one, delete one by id.
 */
package se.galriria.discgolf.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import se.galriria.discgolf.db.room.entity.DiscEntity

@Dao
interface DiscDao {
    @Query("SELECT * FROM disc")
    fun getAll(): List<DiscEntity>

    /**
     * Returns the row's id; a disc with id 0 gets a newly generated one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(disc: DiscEntity): Long

    @Query("DELETE FROM disc WHERE id = :id")
    fun delete(id: Long)
}
