/*
 * Serializable wrapper that pairs a generic item with its Long id.
 */
package se.galriria.discgolf.client.dto

import kotlinx.serialization.Serializable

@Serializable
data class SyncItemWithIdDTO<T>(val id: Long, val item: T)
