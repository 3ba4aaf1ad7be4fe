/*
 * Scorecard state for a game that is ready to show: the game, the selected player index, the
 * current hole index and an optional device location. Creating one logs the starting hole, the
 * played holes, the hole index and the last played hole at debug level.
 */
package scorecard

import android.location.Location
import logging.Log
import se.galriria.discgolf.domain.model.Game
import se.galriria.discgolf.domain.model.lastPlayedHoleIndex

data class LoadedState(
    val game: Game,
    val selectedPlayer: Int,
    val holeIndex: Int,
    val currentLocation: Location?
) : ScorecardState() {

    init {
        val startingHoleIndex = game.startingHoleIndex
        val playedHoles = game.playedHoles
        val holeIndex = this.holeIndex
        // trimMargin strips the spaces and bar before each field, so each field prints on its own
        // unindented line.
        Log.d(
            (
                "Loaded game: \n" +
                    "                |startingHoleIndex = $startingHoleIndex,\n" +
                    "                |playedHoles = $playedHoles,\n" +
                    "                |holeIndex = $holeIndex,\n" +
                    "                |lastPlayedHoleIndex = ${game.lastPlayedHoleIndex}"
            ).trimMargin()
        )
    }

    override fun toString(): String =
        "Loaded(game=$game, selectedPlayer=$selectedPlayer, holeIndex=$holeIndex, currentLocation=$currentLocation)"
}
