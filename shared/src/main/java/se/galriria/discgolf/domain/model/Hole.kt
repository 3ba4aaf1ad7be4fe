package se.galriria.discgolf.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A hole of a course; its index in Course.holes is its position, so hole 1 has index 0.
 *
 * @property start the tee
 * @property end the basket
 * @property distance in meters, 0 when unknown
 */
data class Hole(
    val par: Int = DEFAULT_PAR,
    val name: String? = null,
    val info: String? = null,
    val info2: String? = null,
    val start: GpsLocation = GpsLocation.UNDEFINED_LOCATION,
    val end: GpsLocation = GpsLocation.UNDEFINED_LOCATION,
    val distance: Float = 0f,
) : Parcelable {

    override fun describeContents(): Int = 0

    // createFromParcel reads the fields back in this order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(par)
        parcel.writeString(name)
        parcel.writeString(info)
        parcel.writeString(info2)
        start.writeToParcel(parcel, flags)
        end.writeToParcel(parcel, flags)
        parcel.writeFloat(distance)
    }

    companion object {
        const val DEFAULT_PAR = 3

        @JvmField
        val CREATOR: Parcelable.Creator<Hole> = object : Parcelable.Creator<Hole> {
            override fun createFromParcel(parcel: Parcel): Hole = Hole(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                GpsLocation.createFromParcel(parcel),
                GpsLocation.createFromParcel(parcel),
                parcel.readFloat()
            )

            override fun newArray(size: Int): Array<Hole?> = arrayOfNulls(size)
        }
    }
}

val Hole.hasDistance: Boolean get() = distance > 0f

fun List<Hole>.calcPar(): Int = sumOf { it.par }

/**
 * The total is unknown, 0, if any hole lacks a distance.
 */
fun List<Hole>.calcDistance(): Float =
    if (any { it.distance == 0f }) 0f else sumOf { it.distance.toDouble() }.toFloat()

/**
 * Meters to the nearer of the tee and the basket; Float.MAX_VALUE when neither is set.
 */
fun Hole.distFrom(location: GpsLocation): Float =
    listOf(start, end).filter { it.isSet }.minOfOrNull { it.distFrom(location) } ?: Float.MAX_VALUE
