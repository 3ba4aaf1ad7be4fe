/*
 * Serializable wrapper that carries only a game's uuid string.
 */
package se.galriria.discgolf.client.dto

import kotlinx.serialization.Serializable

@Serializable
data class SharedGameDTO(
    val uuid: String
)
