/*
 * Holds one decoded sync update: a server timestamp plus the courses, players and games it
 * carries.
 */
package se.galriria.discgolf.client.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "timestamp" is read into syncTimestamp.
 */
@Serializable
data class SyncUpdateResponseDTO(
    @SerialName("timestamp") val syncTimestamp: Long,
    val courses: List<CourseDTO>,
    val players: List<PlayerDTO>,
    val games: List<GameDTO>,
)
