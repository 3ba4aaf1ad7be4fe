/*
 * Keeps the server's course list in its own table, which can be read once or observed, and
 * replaced whole by a newer list.
 */
package se.galriria.discgolf.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import se.galriria.discgolf.db.room.entity.ServerCourseEntity

@Dao
interface ServerCourseDao {
    @Query("SELECT * FROM serverCourse")
    fun getAll(): List<ServerCourseEntity>

    @Query("SELECT * FROM serverCourse")
    fun observeAll(): LiveData<List<ServerCourseEntity>>

    @Query("DELETE FROM serverCourse")
    fun deleteAll()

    @Insert
    fun insertAll(courses: List<ServerCourseEntity>)

    /** Puts the server's list in place of the one kept before. */
    @Transaction
    fun replaceAll(courses: List<ServerCourseEntity>) {
        // Deleting first means no course from the old list survives. Inside the transaction, a
        // failing insert rolls back the delete as well, so the old list stays in place.
        deleteAll()
        insertAll(courses)
    }
}
