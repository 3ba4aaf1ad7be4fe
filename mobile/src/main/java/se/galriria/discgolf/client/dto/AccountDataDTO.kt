/*
 * Serializable wrapper whose one nullable string is stored under the key "d", and is null when
 * that key is absent.
 */
package se.galriria.discgolf.client.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountDataDTO(
    @SerialName("d")
    val data: String? = null
)
