/*
 * Holds a latitude and longitude pair as longs and flattens it into an Android Parcel; CREATOR
 * rebuilds it by reading both values back in the order they were written.
 */
package se.galriria.discgolf.db.room.entity

import android.os.Parcel
import android.os.Parcelable

data class LocationEntity(
    val latitude: Long,
    val longitude: Long
) : Parcelable {
    /** The coordinates in millionths of a degree, as GpsLocation keeps them. */
    val latitudeE6: Long get() = latitude

    val longitudeE6: Long get() = longitude

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(latitude)
        dest.writeLong(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationEntity> = object : Parcelable.Creator<LocationEntity> {
            // Arguments evaluate left to right, so the first readLong fills latitude, matching
            // writeToParcel.
            override fun createFromParcel(parcel: Parcel) = LocationEntity(parcel.readLong(), parcel.readLong())

            override fun newArray(size: Int): Array<LocationEntity?> = arrayOfNulls(size)
        }
    }
}
