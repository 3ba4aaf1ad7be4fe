package app.core.main.game

import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.calcParSum
import se.galriria.discgolf.model.hasPlayedAtLeastOneHole

/**
 * The players with the fewest strokes on the holes played; none while no hole is played.
 */
fun Game.getWinners(): List<Player> {
    if (!hasPlayedAtLeastOneHole()) return emptyList()
    val sums = playerHoleResults.map { it.player to it.calcParSum(playedHoles) }
    val best = sums.minOfOrNull { it.second } ?: return emptyList()
    return sums.filter { it.second == best }.map { it.first }
}
