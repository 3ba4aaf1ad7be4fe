/*
 * Holds sets of player, course and course-group ids and round-trips them through JSON under the
 * short keys pids, cids and gids.
 */
package se.galriria.discgolf.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class AccountData(
    @SerialName("pids")
    val playerIds: Set<Long>,
    @SerialName("cids")
    val courseIds: Set<Long>,
    @SerialName("gids")
    val courseGroupIds: Set<Long>
) {


    fun serialize(): String = Json.encodeToString(serializer(), this)

    companion object {

        val EMPTY: AccountData by lazy {
            AccountData(
                playerIds = emptySet(),
                courseIds = emptySet(),
                courseGroupIds = emptySet()
            )
        }

        // Malformed JSON or a missing key makes kotlinx decodeFromString throw a
        // SerializationException.
        fun parse(jsonString: String): AccountData = Json.decodeFromString(serializer(), jsonString)
    }

}
