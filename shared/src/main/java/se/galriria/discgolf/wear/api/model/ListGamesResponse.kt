package se.galriria.discgolf.wear.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Field names are compressed to individual characters.
 */
@Serializable
data class ListGamesResponse(
    // Games
    @SerialName("g") val games: List<DetachedGame>,
    // Players
    @SerialName("p") val players: List<WearPlayer>,
    // Courses
    @SerialName("c") val courses: List<WearCourse>
)
