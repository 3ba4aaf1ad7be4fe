/*
 * Bundles a synced Long with lists of courses, players and games, and each field names its own
 * JSON key, so renaming a property leaves the keys unchanged.
 */
package se.galriria.discgolf.client.model

import com.google.gson.annotations.SerializedName
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.Player

data class SyncUpdateResponse(
        @SerializedName("synched")
        val synced: Long,
        @SerializedName("courses")
        val courses: List<Course>,
        @SerializedName("players")
        val players: List<Player>,
        @SerializedName("games")
        val games: List<GameModel>)
