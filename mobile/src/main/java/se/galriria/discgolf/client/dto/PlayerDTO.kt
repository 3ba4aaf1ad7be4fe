/*
 * Wire form of a player, with SerialName mapping properties to short keys such as pdn and img.
 */
package se.galriria.discgolf.client.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Optional keys default to null and serverId to 0, so only active and name must be present when
 * decoding.
 */
@Serializable
data class PlayerDTO(
    @SerialName("id") val serverId: Long = 0L,
    @SerialName("active") val isActive: Boolean,
    @SerialName("name") val name: String,
    @SerialName("phone") val phone: String? = null,
    @SerialName("email") val email: String? = null,
    @SerialName("info") val info: String? = null,
    @SerialName("img") val imageUuid: String? = null,
    @SerialName("pdn") val pdgaNumber: String? = null
)
