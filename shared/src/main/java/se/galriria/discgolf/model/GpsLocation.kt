/*
 * Stores a GPS position as three fixed-point long fields. It can be built from degrees held in
 * doubles or from an Android Location, and it can be serialized by Gson or passed through a
 * Parcel. The Parcel path writes latitude, longitude and accuracy in that order, and CREATOR reads
 * them back in the same order, so both sides must change together.
 */
package se.galriria.discgolf.model

import android.annotation.SuppressLint
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class GpsLocation(
    @SerializedName("latitude") val latitude: Long = 0,
    @SerializedName("longitude") val longitude: Long = 0,
    @SerializedName("accuracy") val accuracy: Long = 0
) : Parcelable {

    // Values are stored as fixed-point longs scaled by 1,000,000
    constructor(lat: Double, lon: Double, accuracy: Double = 0.0) : this(
        (lat * 1_000_000).toLong(), (lon * 1_000_000).toLong(), (accuracy * 1_000_000).toLong()
    )

    /**
     * Location.accuracy is a Float and is widened to Double before being scaled. toLong() drops
     * the fraction toward zero, so -0.0000015 degrees is stored as -1.
     */
    constructor(location: Location) : this(location.latitude, location.longitude, location.accuracy.toDouble())

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(latitude)
        out.writeLong(longitude)
        out.writeLong(accuracy)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Equal to GpsLocation() with every field zero; Hole uses this one shared instance as the
         * default for start and end.
         */
        val UNDEFINED_LOCATION = GpsLocation()

        @JvmField
        val CREATOR: Parcelable.Creator<GpsLocation> = object : Parcelable.Creator<GpsLocation> {
            override fun createFromParcel(`in`: Parcel): GpsLocation {
                return GpsLocation(
                    `in`.readLong(), `in`.readLong(), `in`.readLong()
                )
            }

            override fun newArray(size: Int): Array<GpsLocation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
