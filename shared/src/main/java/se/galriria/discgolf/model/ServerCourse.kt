/*
 * Describes a course as Gson maps it from server JSON, as the local database keys it, and as it
 * travels in Android parcels. The JSON field "id" fills serverId, while the local database id
 * comes from "clientId". Apart from name, every field has a default, so a default-built course has
 * zero ids, the current time for both dates and an undefined location. Sorting uses compareTo:
 * name first without regard to case, then newest update first. writeToParcel and CREATOR must keep
 * the same field order, because the parcel holds values only and no field names.
 */
package se.galriria.discgolf.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

@SuppressLint("ParcelCreator")
data class ServerCourse(
    @SerializedName("clientId")
    override val id: Long = 0,        // Db id
    @SerializedName("id")
    val serverId: Long = 0L,
    @SerializedName("originalId")
    var originalId: Long = 0L,
    @SerializedName("created")
    val created: Date = Date(),
    @SerializedName("updated")
    val updated: Date = Date(),
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("par")
    val par: Int = 0,
    @SerializedName("distance")
    val distance: Float = 0f,
    @SerializedName("location")
    val location: GpsLocation = GpsLocation.UNDEFINED_LOCATION,
    @SerializedName("holeCount")
    var holeCount: Int = 0,
) : DatabaseObject, Comparable<ServerCourse>, Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ServerCourse> {
            override fun createFromParcel(parcel: Parcel): ServerCourse {
                // Reads fields in the exact order writeToParcel writes them. Both dates come back
                // through readSerializable and are cast to Date.
                return ServerCourse(
                    id = parcel.readLong(),
                    serverId = parcel.readLong(),
                    originalId = parcel.readLong(),
                    created = parcel.readSerializable() as Date,
                    updated = parcel.readSerializable() as Date,
                    name = parcel.readString(),
                    par = parcel.readInt(),
                    distance = parcel.readFloat(),
                    location = GpsLocation.CREATOR.createFromParcel(parcel),
                    holeCount = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ServerCourse?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Sorts by name ignoring case, a null name as an empty one. When names match, it falls back to
     * updated time, newest first.
     */
    override fun compareTo(other: ServerCourse): Int {
        // Compares names only when they differ without regard to case. For example, "alpha"
        // against "Beta" gives a negative result, and "Oak" against "oak" falls through to the
        // date check.
        if(!name.orEmpty().equals(other.name.orEmpty(), ignoreCase = true)) return name.orEmpty().compareTo(other.name.orEmpty(), ignoreCase = true)
        // The operands are swapped on purpose: a later updated date on this course gives a
        // negative result, so the newer course sorts first.
        return other.updated.compareTo(updated)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(serverId)
        parcel.writeLong(originalId)
        parcel.writeSerializable(created)
        parcel.writeSerializable(updated)
        // writeString accepts null, and the matching readString returns it as null, so a missing
        // name survives the round trip.
        parcel.writeString(name)
        parcel.writeInt(par)
        parcel.writeFloat(distance)
        // Writes the location's fields inline at this point. GpsLocation.CREATOR reads them back
        // from the same position.
        location.writeToParcel(parcel, flags)
        parcel.writeInt(holeCount)
    }

}
