package se.galriria.discgolf.domain.model

import k2.c_2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON uses the short serial names. Changing them stops earlier serialized strings from
 * parsing.
 */
@Serializable
data class AccountData(
    @SerialName("pids")
    val playerIds: Set<Long>,
    @SerialName("cids")
    val courseIds: Set<Long>,
    @SerialName("gids")
    val courseGroupIds: Set<Long>
) {


    fun serialize(): String = c_2.d.b(serializer(), this)

    companion object {

        // One shared empty instance, built on first use.
        val EMPTY: AccountData by lazy {
            AccountData(
                playerIds = emptySet(),
                courseIds = emptySet(),
                courseGroupIds = emptySet()
            )
        }

        fun parse(jsonString: String): AccountData = c_2.d.a(jsonString, serializer()) as AccountData
    }

}
