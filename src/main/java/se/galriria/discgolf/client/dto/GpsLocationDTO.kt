package se.galriria.discgolf.client.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys are lat, lng and acc; a missing acc decodes as null.
 */
@Serializable
data class GpsLocationDTO(
    @SerialName(value = "lat") val latitude: Long,
    @SerialName(value = "lng") val longitude: Long,
    @SerialName(value = "acc") val accuracy: Long? = null,
)
