/*
 * Defines the ways a player list can be ordered, each with its own direction flag, and applies one
 * of them. sortBy picks a key for the chosen order and builds a comparator that swaps its
 * arguments for descending order. It also logs the order and the time the sort took.
 */
package se.galriria.discgolf.domain.model.player

import logging.Log

/**
 * Name sorting defaults to ascending, while PDGA number, rating and games played default to
 * descending.
 */
sealed class PlayerSortOrder {
    data class SortByName(val sortAscending: Boolean = true) : PlayerSortOrder()
    data class SortByPdgaNumber(val sortAscending: Boolean = false) : PlayerSortOrder()
    data class SortByPdgaRating(val sortAscending: Boolean = false) : PlayerSortOrder()
    data class SortByGamesPlayed(val sortAscending: Boolean = false) : PlayerSortOrder()
}

fun List<PlayerForSortAndFilter>.sortBy(sortOrder: PlayerSortOrder): List<PlayerForSortAndFilter> {
    Log.debug("Sort: $sortOrder")
    val time = System.currentTimeMillis()
    // sortedWith is stable, so players with equal keys keep their input order; lists of zero or
    // one player are returned unchanged.
    val result = when (sortOrder) {
        is PlayerSortOrder.SortByName -> {
            val sortAscending = sortOrder.sortAscending
            when {
                size <= 1 -> this
                // Lowercasing both names makes the order ignore case.
                sortAscending -> sortedWith { l, r -> compareValues(l.player.name.lowercase(), r.player.name.lowercase()) }
                else -> sortedWith { l, r -> compareValues(r.player.name.lowercase(), l.player.name.lowercase()) }
            }
        }

        is PlayerSortOrder.SortByGamesPlayed -> {
            val sortAscending = sortOrder.sortAscending
            when {
                size <= 1 -> this
                sortAscending -> sortedWith { l, r -> compareValues(l.gamesCount, r.gamesCount) }
                else -> sortedWith { l, r -> compareValues(r.gamesCount, l.gamesCount) }
            }
        }

        is PlayerSortOrder.SortByPdgaNumber -> {
            val sortAscending = sortOrder.sortAscending
            when {
                size <= 1 -> this
                // A missing or non-numeric PDGA number counts as 0, so such players come first
                // when ascending and last when descending.
                sortAscending -> sortedWith { l, r -> compareValues(l.player.pdgaNumber?.toIntOrNull() ?: 0, r.player.pdgaNumber?.toIntOrNull() ?: 0) }
                else -> sortedWith { l, r -> compareValues(r.player.pdgaNumber?.toIntOrNull() ?: 0, l.player.pdgaNumber?.toIntOrNull() ?: 0 ) }
            }
        }

        is PlayerSortOrder.SortByPdgaRating -> {
            val sortAscending = sortOrder.sortAscending
            when {
                size <= 1 -> this
                // The error marker, blank and non-numeric ratings all count as 0, so in descending
                // order unrated players end up last.
                sortAscending -> sortedWith { l, r -> compareValues(l.player.pdgaRating.takeIf { it != Player.PDGA_ERROR_NULL_POINTER_EXCEPTION }?.toIntOrNull() ?: 0, r.player.pdgaRating.takeIf { it != Player.PDGA_ERROR_NULL_POINTER_EXCEPTION }?.toIntOrNull() ?: 0) }
                else -> sortedWith { l, r -> compareValues(r.player.pdgaRating.takeIf { it != Player.PDGA_ERROR_NULL_POINTER_EXCEPTION }?.toIntOrNull() ?: 0, l.player.pdgaRating.takeIf { it != Player.PDGA_ERROR_NULL_POINTER_EXCEPTION }?.toIntOrNull() ?: 0) }
            }
        }
    }
    Log.debug("Sort players took ${System.currentTimeMillis() - time}ms to execute")
    return result
}
