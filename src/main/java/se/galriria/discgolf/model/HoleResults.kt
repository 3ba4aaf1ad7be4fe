package se.galriria.discgolf.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class HoleResults(
    @SerializedName("r") val results: MutableList<Result>
) : Parcelable {

    /**
     * The count prefix tells CREATOR how many Results to read.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(results.size)
        for (result in results) {
            result.writeToParcel(out, i)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The short JSON keys are the stored format. Renaming properties is fine, but changing a key
     * breaks parse of existing data.
     */
    data class Result(
        @SerializedName("p") val par: Int = 0,
        @SerializedName("ob") val outOfBounds: Int = 0,
        @SerializedName("hz") val hazard: Int = 0,
        @SerializedName("v") val verified: Boolean = false,
        @SerializedName("t") val throwingLocations: ThrowingLocations = ThrowingLocations()
    ) : Parcelable {
        override fun writeToParcel(out: Parcel, i: Int) {
            out.writeInt(par)
            out.writeInt(outOfBounds)
            out.writeInt(hazard)
            // Stored as an int; any nonzero value reads back as true.
            out.writeInt(if (verified) 1 else 0)
            // Written inline after the four ints, so the read order in CREATOR must match.
            throwingLocations.writeToParcel(out, i)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = object : Parcelable.Creator<Result> {
                override fun createFromParcel(parcel: Parcel): Result {
                    return Result(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        ThrowingLocations.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<Result?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    companion object {

        /**
         * Throws NullPointerException when Gson yields null, as it does for empty input.
         */
        fun parse(results: String) = Gson().fromJson(results, HoleResults::class.java)!!

        fun createFrom(holes: List<Hole>): HoleResults {
            // One Result per hole, in list order, with par taken from the hole and every count at
            // zero.
            return HoleResults(MutableList(holes.size) { i ->
                val hole = holes[i]
                Result(par = hole.par)
            })
        }

        @JvmField
        val CREATOR: Parcelable.Creator<HoleResults> = object : Parcelable.Creator<HoleResults> {
            override fun createFromParcel(parcel: Parcel): HoleResults {
                return HoleResults(MutableList(parcel.readInt()) {
                    Result.CREATOR.createFromParcel(parcel)
                })
            }

            override fun newArray(size: Int): Array<HoleResults?> {
                return arrayOfNulls(size)
            }
        }

    }
}
