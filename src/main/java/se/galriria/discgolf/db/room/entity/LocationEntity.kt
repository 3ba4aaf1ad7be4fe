package se.galriria.discgolf.db.room.entity

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelableCreator

data class LocationEntity(
    val latitude: Long,
    val longitude: Long
) : Parcelable {

    /**
     * Two 8-byte longs, latitude first. Whatever reads this parcel must take them in the same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(latitude)
        dest.writeLong(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        // Shared creator; the argument selects the type it creates.
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<LocationEntity> = ParcelableCreator(22) as Parcelable.Creator<LocationEntity>
    }
}
