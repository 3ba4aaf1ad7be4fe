/*
 * Carries a game in the JSON shape that Gson reads and writes, with times as Long and played holes
 * as a raw String.
 */
package se.galriria.discgolf.client.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON names are crossed: "clientId" fills id and "id" fills serverId.
 */
data class GameModel(
        @SerializedName("clientId") val id: Long,
        @SerializedName("id") val serverId: Long,
        @SerializedName("active") val active: Boolean,
        @SerializedName("courseId") val courseId: Long,
        @SerializedName("started") val started: Long,
        @SerializedName("ended") val ended: Long,
        @SerializedName("startHole") val startHole: Int,
        @SerializedName("locked") val isLocked: Boolean,
        @SerializedName("playedHoles") val playedHoles: String,
        @SerializedName("results") val results: List<ResultModel>,
        @SerializedName("type") val type: Int
)
