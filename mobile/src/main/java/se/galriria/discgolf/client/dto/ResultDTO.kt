/*
 * Serializable per-player results as strings; extended results and throwing locations are
 * optional.
 */
package se.galriria.discgolf.client.dto

import kotlinx.serialization.Serializable

@Serializable
data class ResultDTO(
    val playerId: Long,
    val results: String,
    val extResults: String? = null,
    val throwingLocations: String? = null,
)
