/*
 * Carries one system message, with its id, title and body text, as a serializable value.
 */
package se.galriria.discgolf.client.dto

import kotlinx.serialization.Serializable

@Serializable
data class SystemMessageDTO(
    val id: Long,
    val title: String,
    val message: String,
)
