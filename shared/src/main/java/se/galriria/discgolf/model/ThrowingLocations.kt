/*
 * Holds one hole's ordered GPS points, with the tee at index 0, the basket at the last index and
 * any throws between them. It is parcelled as a count followed by each GpsLocation in order, and
 * CREATOR reads back the same count and entries in that same order.
 */
package se.galriria.discgolf.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class ThrowingLocations(val locations: ArrayList<GpsLocation> = ArrayList()) : Parcelable {
    /**
     * Only an empty list is filled, so a non-empty list passed in is kept as it is. A parcel with
     * a count of 0 also gets both slots back here.
     */
    init {
        // Tee and basket slots always exist, even before they are set
        if (locations.isEmpty()) {
            locations.add(GpsLocation.UNDEFINED_LOCATION)
            locations.add(GpsLocation.UNDEFINED_LOCATION)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: android.os.Parcel, flags: Int) {
        out.writeInt(locations.size);
        locations.forEach { location -> location.writeToParcel(out, flags) }
    }

    companion object CREATOR : android.os.Parcelable.Creator<ThrowingLocations> {
        override fun createFromParcel(parcel: android.os.Parcel): ThrowingLocations {
            val size = parcel.readInt()
            val tmpList = ArrayList<GpsLocation>(size);
            repeat(size) { tmpList.add(GpsLocation.CREATOR.createFromParcel(parcel)) }
            return ThrowingLocations(tmpList)
        }

        override fun newArray(size: Int): Array<ThrowingLocations?> {
            return arrayOfNulls(size)
        }
    }
}
