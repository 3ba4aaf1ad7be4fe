/*
 * Wraps an error text, serialized under the single key m.
 */
package se.galriria.discgolf.wear.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ErrorMessage(
    @SerialName("m") val text: String,
)
