package se.galriria.discgolf.wear.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Game data exchanged with the wear app, serialized with short field names.
 *
 * @param id the game identifier
 * @param type the game's type
 * @param created the creating instant
 * @param updated the updated instant
 * @param courseId the identifier of the course played on
 * @param results the detached game results
 * @param playedHoles the played holes, encoded as a string
 * @param isLocked flag indicating if the game is locked
 * @param startHoleIndex index of the hole the game started on
 */
@Serializable
data class DetachedGame(
    @SerialName("i") val id: Long,
    @SerialName("t") val type: kotlin.Int,
    @SerialName("s") val created: Long,
    @SerialName("u") val updated: Long,
    @SerialName("c") val courseId: Long,
    @SerialName("r") val results: kotlin.collections.List<DetachedResult>,
    @SerialName("ph") val playedHoles: String,
    @SerialName("l") val isLocked: kotlin.Boolean,
    @SerialName("h") val startHoleIndex: kotlin.Int
)
