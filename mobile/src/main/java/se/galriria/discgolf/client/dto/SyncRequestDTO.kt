/*
 * Serializable sync request holding a generic item list and a timestamp serialized under the name
 * timestamp.
 */
package se.galriria.discgolf.client.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SyncRequestDTO<T>(@SerialName("timestamp") val syncTimestamp: Long, val items: List<T>)
