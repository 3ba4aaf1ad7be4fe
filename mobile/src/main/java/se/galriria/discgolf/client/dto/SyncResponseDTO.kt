/*
 * Serializable sync response holding a timestamp, serialized under the name timestamp, and a list
 * of id pairs.
 */
package se.galriria.discgolf.client.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SyncResponseDTO(@SerialName("timestamp") val syncTimestamp: Long, val items: List<Item>) {
    /**
     * Each entry pairs an id with a clientId.
     */
    @Serializable
    data class Item(val id: Long, val clientId: Long)
}
