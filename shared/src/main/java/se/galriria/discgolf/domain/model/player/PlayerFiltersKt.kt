/*
 * Keeps players that no active criterion hides, logging the criteria and elapsed time.
 */
package se.galriria.discgolf.domain.model.player

import logging.Log
import kotlin.system.measureTimeMillis

fun List<PlayerForSortAndFilter>.filterBy(filters: PlayerFilters): List<PlayerForSortAndFilter> {
    Log.d("Filter: $filters")

    val filtered: List<PlayerForSortAndFilter>
    val executionTime = measureTimeMillis {
        // Name matching ignores case while PDGA number matching is case-sensitive; a null number
        // is treated as empty and never matches.
        filtered = filter { player ->
            val nameFilterHide =
                filters.nameOrNumber.isNotEmpty() && !player.player.name.contains(filters.nameOrNumber, true) && !player.player.pdgaNumber.orEmpty().contains(
                    filters.nameOrNumber,
                    false
                )

            // Hidden when the flag is set and the player has no games.
            val payedGameHide = filters.hasPayedGame && player.gamesCount <= 0

            // Players without a numeric rating are hidden when a rating range is set
            val ratingRangeHide =
                !filters.ratingRange.isEmpty() && player.player.pdgaRating.toIntOrNull()
                    ?.let { pdgaRating ->
                        pdgaRating > filters.ratingRange.last || pdgaRating < filters.ratingRange.first
                    } ?: true

            // Range bounds are inclusive: with 900..1000, rating 1000 stays and 1001 is hidden.
            !(nameFilterHide || payedGameHide || ratingRangeHide)
        }
    }

    Log.d("Filter players took ${executionTime}ms to execute")

    return filtered
}
