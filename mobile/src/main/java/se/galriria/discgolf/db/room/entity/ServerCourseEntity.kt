/*
 * A Room row and Parcelable model for a server course, ordered by name.
 */
package se.galriria.discgolf.db.room.entity

import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Entity(tableName = "serverCourse")
@Parcelize
data class ServerCourseEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long?,
    val serverId: Long,
    val created: Long,
    val name: String,
    val par: Int,
    @Embedded
    val location: LocationEntity?,
    val holeCount: Int,
    val distance: Float
) : Parcelable, Comparable<ServerCourseEntity> {
    /**
     * Names are compared without regard to case, and ties go to the newer course first, so between
     * "Park" created at 100 and "park" created at 200 the one created at 200 sorts first.
     */
    override fun compareTo(other: ServerCourseEntity) = name.compareTo(other.name, true).let { result ->
        if (result == 0) {
            other.created.compareTo(created)
        } else {
            result
        }
    }
}
