/*
 * Describes one course hole: its number, par, texts, start and end positions and distance,
 * readable from Gson JSON or from a Parcel. Parceling writes the fields in declaration order, with
 * each GpsLocation written inline through its own writeToParcel, and CREATOR reads them back in
 * that same order. The three var fields let code outside this class replace positions and distance
 * on an existing hole.
 */
package se.galriria.discgolf.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class Hole(
        @SerializedName("id") val id: Long = 0,
        @SerializedName("number") val number: Int = 1,
        @SerializedName("par") val par: Int = DEFAULT_PAR,
        @SerializedName("name") val name: String? = "",
        @SerializedName("info") val info: String? = "",
        @SerializedName("info2") val info2: String? = "",
        @SerializedName("start") var start: GpsLocation = GpsLocation.UNDEFINED_LOCATION,
        @SerializedName("end") var end: GpsLocation = GpsLocation.UNDEFINED_LOCATION,
        @SerializedName("distance") var distance: Float = 0F
): Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeInt(number)
        out.writeInt(par)
        out.writeString(name)
        out.writeString(info)
        out.writeString(info2)
        // Written inline with no class header, so the reader must call GpsLocation.CREATOR
        // directly rather than readParcelable.
        start.writeToParcel(out, flags)
        end.writeToParcel(out, flags)
        out.writeFloat(distance)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * These par and distance limits are exposed for callers; the constructor itself accepts
         * any value.
         */
        const val MAX_HOLE_PAR = 99
        const val MIN_HOLE_PAR = 1
        const val MAX_METER_DISTANCE = 1500
        private const val DEFAULT_PAR = 3

        @JvmField
        val CREATOR: Parcelable.Creator<Hole> = object : Parcelable.Creator<Hole> {
            override fun createFromParcel(`in`: Parcel): Hole {
                // Kotlin evaluates these arguments left to right, so each read lines up with the
                // matching write in writeToParcel.
                return Hole(
                    `in`.readLong(),
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    GpsLocation.CREATOR.createFromParcel(`in`),
                    GpsLocation.CREATOR.createFromParcel(`in`),
                    `in`.readFloat()
                )
            }

            override fun newArray(size: Int): Array<Hole?> {
                return arrayOfNulls(size)
            }
        }

    }
}
