/*
 * Serialized form of a hole in which only par is required and every other field has a default.
 */
package se.galriria.discgolf.client.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Tee and basket stay null when a location is unset.
 */
@Serializable
data class HoleDTO(
    val par: Int,
    val name: String? = null,
    @SerialName(value = "i1") val info: String? = null,
    @SerialName(value = "i2") val info2: String? = null,
    @SerialName(value = "dist") val distance: Float = 0f,
    val tee: GpsLocationDTO? = null,
    val basket: GpsLocationDTO? = null,
)
