/*
 * Serializable payload holding a single uuid string.
 */
package se.galriria.discgolf.client.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginDTO(
    val uuid: String
)
