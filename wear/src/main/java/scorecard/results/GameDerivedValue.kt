/*
 * Computes a value from a game on demand: with kind 0 it returns the game's players ordered by
 * result, and with any other kind it returns the string resource id that names the game type. The
 * class is itself a no-argument function returning Any, so a caller must cast the result to what
 * its kind implies. For the stroke-count types the order comes from per-hole points summed over
 * the verified holes. For match play it comes from a running two-player hole tally read at the
 * last hole.
 */
package scorecard.results

import kotlin.math.max
import ordering.PlayerOrdering
import points.modifiedStablefordPoints
import se.galriria.discgolf.domain.model.Game
import se.galriria.discgolf.domain.model.GameType
import se.galriria.discgolf.domain.model.getHoleIndexes
import se.galriria.discgolf.domain.model.players
import se.galriria.discgolf.domain.model.getVerifiedHoleIndexes
import se.galriria.discgolf.domain.model.getPar
import se.galriria.discgolf.wear.R
import tally.HoleTally

class GameDerivedValue(
    val game: Game,
    val kind: Int
) : () -> Any {
    @Suppress("UNUSED_VARIABLE")
    override fun invoke(): Any {
        return with(game) {
        // Only kind 0 is special; every other value, including negatives, takes the game-type
        // branch.
        when (kind) {
            0 -> {
                // With no holes played there is nothing to rank, so the players come back in the
                // game's own order. The return leaves invoke itself because with is inline.
                if (playedHoles.playedHolesCount == 0) {
                    return game.players
                }

                val players = when (game.type) {
                    GameType.BogeyPlay, GameType.Stableford, GameType.ModifiedStableford,
                    GameType.StrokePlay -> {
                        // Only the indexes from getVerifiedHoleIndexes are summed, so other holes
                        // add nothing to any total.
                        val holesToCount = game.getVerifiedHoleIndexes()
                        val playerTotals = game.playerHoleResults.map {
                            var sum = 0
                            holesToCount.forEach { index ->
                                val score = it.getPar(index)
                                val par = game.course.getPar(index)

                                // Each type maps to points where a higher sum is better. Bogey
                                // play adds a positive value under par, zero at par and a negative
                                // value over par. Stableford gives par + 2 - score, never below
                                // zero: par 3 with score 2 gives 3, and score 6 gives 0. Stroke
                                // play negates the strokes over par.
                                sum += when (game.type) {
                                    GameType.BogeyPlay -> par.compareTo(score)
                                    GameType.Stableford -> max(
                                        0,
                                        (par + 2) - score
                                    )

                                    GameType.ModifiedStableford -> score.modifiedStablefordPoints(par)
                                    GameType.StrokePlay -> -(score - par)
                                    else -> error("Invalid type: ${game.type.name}")
                                }
                            }
                            sum to it.player
                        }.sortedWith(compareBy({ -it.first }, { it.second.name }))
                        playerTotals.map { it.second }
                    }

                    GameType.MatchPlay -> {
                        // Match play compares exactly two players; any other count throws
                        // IllegalStateException from error.
                        if (game.playerHoleResults.size != 2) {
                            error("Game type and player count didn't match (Type: ${game.type}, PlayerCount: ${game.playerHoleResults.size})")
                        }

                        val firstHoleIndex = game.startingHoleIndex
                        // The last hole is the one before the starting hole, wrapping around: on
                        // 18 holes starting at index 5 it is (5 + 17) % 18 = 4.
                        val lastHoleIndex =
                            (game.startingHoleIndex + game.course.holeCount - 1) % game.course.holeCount
                        val holes = game.getHoleIndexes(firstHoleIndex, lastHoleIndex)
                        val player1Results = game.playerHoleResults[0]
                        val player2Results = game.playerHoleResults[1]
                        val tally = hashMapOf(
                            *holes.map { it to HoleTally() }
                                .toTypedArray()
                        )
                        // previous starts at -1, which has no tally entry, so the first hole adds
                        // no prior counts.
                        var previous = -1
                        run {
                            holes.forEach {
                                val player1Score = player1Results.getPar(it)
                                val player2Score = player2Results.getPar(it)

                                // A missing entry ends both loops at once, because return@run
                                // leaves the whole run block.
                                val current = tally[it] ?: return@run
                                // A hole is won only if it was played and the lower score takes
                                // it, so an unplayed or tied hole gives both sides 0. Adding the
                                // previous hole's entry below turns these into running totals.
                                current.firstWins = if (playedHoles.hasPlayed(it) && player1Score < player2Score) 1 else 0
                                current.secondWins = if (playedHoles.hasPlayed(it) && player1Score > player2Score) 1 else 0

                                tally[previous]?.let { prior ->
                                    current.firstWins += prior.firstWins
                                    current.secondWins += prior.secondWins
                                }

                                previous = it
                            }

                            // Turn the running win counts into each side's lead over the other
                            holes.forEach {
                                val current = tally[it] ?: return@run
                                val firstWins = current.firstWins
                                val secondWins = current.secondWins
                                // Example: if the first player won hole one and the second won
                                // holes two and three, running counts (1, 2) become leads (-1, 1).
                                current.firstWins = firstWins - secondWins
                                current.secondWins = secondWins - firstWins
                            }
                        }

                        // Only the last hole's entry, holding the full-match totals, decides the
                        // order. If that hole has no entry, an empty list is returned.
                        val final = tally[(game.startingHoleIndex + game.course.holeCount - 1) % game.course.holeCount]
                        if (final == null) {
                            emptyList()
                        } else {
                            // The leader goes first. A tie is ordered by name.
                            if (final.secondWins > final.firstWins) {
                                listOf(game.playerHoleResults[1].player, game.playerHoleResults[0].player)
                            } else if (final.firstWins > final.secondWins) {
                                listOf(game.playerHoleResults[0].player, game.playerHoleResults[1].player)
                            } else {
                                listOf(game.playerHoleResults[0].player, game.playerHoleResults[1].player)
                                    .sortedWith(PlayerOrdering.ByNameAscending)
                            }
                        }
                    }
                }

                return players
            }

            else -> {
                // Any kind other than 0 yields a string resource id for the game type instead of a
                // player list.
                return when (game.type) {
                    GameType.BogeyPlay -> R.string.game_type_bogey_play
                    GameType.Stableford -> R.string.game_type_stableford
                    GameType.ModifiedStableford -> R.string.game_type_modified_stableford
                    GameType.StrokePlay -> R.string.game_type_stroke_play
                    GameType.MatchPlay -> R.string.game_type_match_play
                }
            }
        }
        }
    }
}
