package se.galriria.discgolf.wear.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A player as the watch knows it. Single-letter serial names are the encoded keys.
 */
@Serializable
data class WearPlayer(
	@SerialName("i")
	val id: Long,
	@SerialName("n")
	val name: String
)
