package se.galriria.discgolf.domain.model

import android.location.Location
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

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
    }
}
