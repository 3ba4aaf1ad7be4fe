/*
 * Pairs a synched Long with players; with no annotations, its JSON keys follow the property names.
 */
package se.galriria.discgolf.client.model

import se.galriria.discgolf.model.Player

data class SyncPlayersRequest(val synched: Long, val players: List<Player>)
