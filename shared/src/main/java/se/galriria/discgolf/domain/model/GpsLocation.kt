package se.galriria.discgolf.domain.model

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * A location on earth
 *
 * @property latitude the earths latitude between -90 and 90 in 1e-6 grad
 * @property longitude the earths longitude between -180 and 180 in 1e-6 grad
 * @property accuracy the accuracy of the location in 1e-6 meter
 */
@Serializable
@Parcelize
data class GpsLocation(
    @SerialName("lat")
    val latitude: Long = 0,
    @SerialName("lng")
    val longitude: Long = 0,
    @SerialName("acc")
    val accuracy: Long = 0
) : Parcelable {

    @Suppress("unused")
    constructor(latitude: Double, longitude: Double, accuracy: Double = 0.0) : this(
        (1e6 * latitude).toLong(),
        (1e6 * longitude).toLong(),
        (1e6 * accuracy).toLong()
    )

    @Suppress("unused")
    constructor(location: Location) : this(location.latitude, location.longitude, location.accuracy.toDouble())

    companion object {
        // Equals the default constructor values.
        val UNDEFINED_LOCATION = GpsLocation(0, 0, 0)

        // Reads a GpsLocation that writeToParcel wrote inline, as Course, CourseGroup and Hole do.
        fun createFromParcel(parcel: Parcel): GpsLocation = parcelableCreator<GpsLocation>().createFromParcel(parcel)
    }
}

/**
 * A location equal to UNDEFINED_LOCATION, or none, counts as not set.
 */
val GpsLocation?.isSet: Boolean get() = this != null && this != GpsLocation.UNDEFINED_LOCATION

/**
 * The location, or null when it is unset or outside the valid latitude and longitude ranges.
 */
fun GpsLocation.sanitized(): GpsLocation? =
    takeIf { isSet && latitude in -90_000_000L..90_000_000L && longitude in -180_000_000L..180_000_000L }

/**
 * Haversine distance in meters, 0 if either location is unset.
 */
fun GpsLocation.distFrom(other: GpsLocation): Float {
    if (!isSet || !other.isSet) return 0f
    val lat1 = Math.toRadians(latitude * 1e-6)
    val lat2 = Math.toRadians(other.latitude * 1e-6)
    val dLat = lat2 - lat1
    val dLng = Math.toRadians((other.longitude - longitude) * 1e-6)
    val a = sin(dLat / 2) * sin(dLat / 2) + cos(lat1) * cos(lat2) * sin(dLng / 2) * sin(dLng / 2)
    val miles = EARTH_RADIUS_MILES * 2 * atan2(sqrt(a), sqrt(1 - a))
    return (miles * METERS_PER_MILE).toFloat()
}

private const val EARTH_RADIUS_MILES = 3958.75
private const val METERS_PER_MILE = 1609
