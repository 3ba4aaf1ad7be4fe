package se.galriria.discgolf.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import se.galriria.discgolf.db.room.entity.CourseEntity

@Dao
interface CourseDao {
    @Query("SELECT * FROM course WHERE serverId = :serverId LIMIT 1")
    fun getCourse(serverId: Long): CourseEntity?

    @Query("SELECT * FROM course WHERE id = :id")
    fun getById(id: Long): CourseEntity?

    @Query("SELECT * FROM course")
    fun getAll(): List<CourseEntity>

    /** The stored courses, again on each change. */
    @Query("SELECT * FROM course")
    fun observeAll(): LiveData<List<CourseEntity>>

    /** Inserts a new course, or replaces the one with the same id; returns its id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(course: CourseEntity): Long
}
