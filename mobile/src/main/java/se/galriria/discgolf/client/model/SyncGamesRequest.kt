/*
 * Pairs a synced Long with games, and the annotation makes it appear under the JSON key synched.
 */
package se.galriria.discgolf.client.model

import com.google.gson.annotations.SerializedName

data class SyncGamesRequest(@SerializedName("synched") val synced: Long, @SerializedName("games") val games: List<GameModel>)
