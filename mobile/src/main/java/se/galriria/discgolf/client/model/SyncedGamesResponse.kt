/*
 * Reads a synced Long and a list of id and clientId pairs.
 */
package se.galriria.discgolf.client.model

import com.google.gson.annotations.SerializedName

data class SyncedGamesResponse(
        @SerializedName("synched")
        val synced: Long,
        @SerializedName("games")
        val games: List<SyncedGame> = emptyList()) {
    data class SyncedGame(@SerializedName("id") val id: Long, @SerializedName("clientId") val clientId: Long)
}
