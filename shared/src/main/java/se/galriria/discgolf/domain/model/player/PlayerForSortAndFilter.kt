/*
 * Pairs a player with their game count and starred status.
 */
package se.galriria.discgolf.domain.model.player

data class PlayerForSortAndFilter(
    val player: Player,
    val gamesCount: Int,
    val isStarred: Boolean
)
