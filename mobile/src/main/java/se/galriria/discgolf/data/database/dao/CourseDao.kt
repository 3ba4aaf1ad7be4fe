package se.galriria.discgolf.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import se.galriria.discgolf.db.room.entity.CourseEntity

@Dao
interface CourseDao {
    @Query("SELECT * FROM course WHERE serverId = :serverId LIMIT 1")
    fun getCourse(serverId: Long): CourseEntity?
}
