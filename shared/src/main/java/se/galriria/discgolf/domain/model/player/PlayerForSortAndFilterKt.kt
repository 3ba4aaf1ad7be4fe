/*
 * Enriches each player with how many of the given games include them and whether the account data
 * stars them, logging elapsed time.
 */
package se.galriria.discgolf.domain.model.player

import logging.Log
import se.galriria.discgolf.domain.model.AccountData
import se.galriria.discgolf.domain.model.Game
import se.galriria.discgolf.domain.model.hasPlayer
import se.galriria.discgolf.domain.model.isStarred
import kotlin.system.measureTimeMillis

fun List<Player>.mapToGame(games: List<Game>, accountData: AccountData): List<PlayerForSortAndFilter> {
    val mapped: List<PlayerForSortAndFilter>
    val executionTime = measureTimeMillis {
        // Each player scans every game, so work grows as players times games.
        mapped = map { player ->
            PlayerForSortAndFilter(
                player = player,
                gamesCount = games.fold(0) { acc, game ->
                    if (game.hasPlayer(player))
                        // A player found in 2 of 5 games ends with gamesCount 2.
                        acc + 1
                    else
                        acc
                },
                isStarred = accountData.isStarred(player)
            )
        }
    }

    Log.d("Map players to games data took ${executionTime}ms to execute")

    return mapped
}
