package se.galriria.discgolf.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.util.Date

/**
 * Represents a disc golf course.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class Course(

        @SerializedName("clientId") override val id: Long = 0L,
        @SerializedName("id") override val serverId: Long = 0L,
        @SerializedName("active") override val active: Boolean = true,
        @SerializedName("priv") val priv: Boolean = false,
        @Transient override val synced: Boolean = false,
        @SerializedName("inappropriate") val inappropriate: Boolean = false,
        @SerializedName("name") val name: String? = null,
        @SerializedName("par") val par: Int = 0,
        @SerializedName("created") val created: Date = Date(),
        @SerializedName("updated") val updated: Date = Date(),
        @SerializedName("originalId") var originalId: Long = 0L,
        @SerializedName("location") val location: GpsLocation = GpsLocation.UNDEFINED_LOCATION,
        @SerializedName("holeCount") var holeCount: Int = 0, // Number of holes in the course.
        @SerializedName("played") var played: Int = COURSE_NOT_PLAYED,
        @SerializedName("holes") val holes: List<Hole> = listOf(),
        @SerializedName("info") val info: String? = null,
        @SerializedName("info2") val info2: String? = null,
        @SerializedName("country") val country: Int = 0,
        @SerializedName("state") val state: Int = 0,
        // Where the course starts on the hole editor's grid, one-based (0 for not set).
        @SerializedName("startX") val startX: Int = 0,
        @SerializedName("startY") val startY: Int = 0,

) : DatabaseObject, SyncableObject, Parcelable, Comparable<Course> {

    // A course without holes is only known server side; otherwise the hole count follows the holes.
    init {
        // With no holes, any passed played value is replaced by SERVER_SIDE and holeCount keeps
        // its passed value; otherwise holeCount always equals holes.size.
        if (holes.isEmpty()) {
            played = SERVER_SIDE
        } else {
            holeCount = holes.size
        }
    }

    /**
     * Sorts objects primarily on if it's a server side item or not.<br>
     * Secondary sort is done on name, then on the updated date in descending order.
     */
    override fun compareTo(other: Course): Int {
        // Courses with holes sort before server side ones, whatever their names.
        if (this.isServerSide() != other.isServerSide()) {
            // Server side items are sorted last:
            return if (!this.isServerSide()) -1 else 1
        }
        // Names are compared ignoring case:
        name.orEmpty().let {
            // A null name compares as an empty one; equal names fall through to the date.
            if (!it.equals(other.name.orEmpty(), true)) {
                return it.compareTo(other.name.orEmpty(), true)
            }
        }
        // Arguments are swapped so the most recently updated course sorts first.
        return other.updated.compareTo(updated)
    }

}
