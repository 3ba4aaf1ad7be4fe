/*
 * Has the same shape as SyncedGamesResponse, but for players, and its keys come from the property
 * names.
 */
package se.galriria.discgolf.client.model

data class SyncedPlayersResponse(val synched: Long, val players: List<SyncedPlayer> = emptyList()) {
    data class SyncedPlayer(val id: Long, val clientId: Long)
}
