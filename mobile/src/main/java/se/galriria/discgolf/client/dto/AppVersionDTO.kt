/*
 * Serializable pair of Long versions, current and min, with no defaults, so decoding needs both
 * keys.
 */
package se.galriria.discgolf.client.dto

import kotlinx.serialization.Serializable

@Serializable
data class AppVersionDTO(
    val current: Long,
    val min: Long
)
