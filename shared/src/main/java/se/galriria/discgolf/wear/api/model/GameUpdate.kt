/*
 * Serializable state of one game: its results, played holes, lock flag and start value, under
 * short JSON keys.
 */
package se.galriria.discgolf.wear.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding needs every key to be present.
 */
@Serializable
data class GameUpdate(
    @SerialName("i") val id: Long,
    // Results
    @SerialName("r") val results: List<DetachedResult>,
    // Played holes
    @SerialName("ph") val playedHoles: String,
    // Is locked
    @SerialName("l") val isLocked: Boolean,
    @SerialName("s") val started: Long
)
