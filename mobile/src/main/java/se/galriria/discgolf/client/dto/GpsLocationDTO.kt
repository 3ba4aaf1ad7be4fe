package se.galriria.discgolf.client.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import se.galriria.discgolf.domain.model.GpsLocation
import se.galriria.discgolf.domain.model.isSet

/**
 * JSON keys are lat, lng and acc; a missing acc decodes as null.
 */
@Serializable
data class GpsLocationDTO(
    @SerialName(value = "lat") val latitude: Long,
    @SerialName(value = "lng") val longitude: Long,
    @SerialName(value = "acc") val accuracy: Long? = null,
)

/**
 * No location gives null; a missing accuracy becomes 0.
 */
fun GpsLocationDTO?.toGpsLocation(): GpsLocation? =
    this?.let { GpsLocation(latitude, longitude, accuracy ?: 0) }

/**
 * An unset location is sent as null, and so is an accuracy of 0.
 */
fun GpsLocation.toGpsLocationDTO(): GpsLocationDTO? =
    if (isSet) GpsLocationDTO(latitude, longitude, accuracy.takeIf { it != 0L }) else null
