/*
 * Shows the extras screen for one player on one hole. The player and hole indexes come from the
 * back stack entry's arguments, and the current flags are read from that player's hole results in
 * the loaded game. Each of the five toggle callbacks is bound to this screen's indexes and handed
 * to PlayerHoleBraneNo together with a close action.
 */
package scorecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import braneno.PlayerHoleBraneNo
import java.util.Date
import logging.Log
import se.galriria.discgolf.domain.model.getOutOfBounds
import se.galriria.discgolf.domain.model.isBullseye
import se.galriria.discgolf.domain.model.isCircleHit
import se.galriria.discgolf.domain.model.isInsidePutt
import se.galriria.discgolf.domain.model.isOutsidePutt
import wear.ui.compose.NavigationActions

class PlayerHoleExtrasEntry(
    private val state: ScorecardState,
    private val date: Date,
    private val onToggleBullseye: (PlayerExtraToggle) -> Unit,
    private val onToggleCircleHit: (PlayerExtraToggle) -> Unit,
    private val onToggleInsidePutt: (PlayerExtraToggle) -> Unit,
    private val onToggleOutsidePutt: (PlayerExtraToggle) -> Unit,
    private val onToggleOutOfBounds: (PlayerExtraToggle) -> Unit,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // Both arguments arrive as strings from the route path; a missing argument fails on the !!
        // and a non-numeric one fails in toInt.
        val playerIdx = entry.arguments?.getString("playerIndex")!!.toInt()
        val holeIdx = entry.arguments?.getString("holeIndex")!!.toInt()
        val thisScreen = PlayerExtraToggle(playerIdx, holeIdx)

        Log.d("Open player extras: $thisScreen")

        // Any ScorecardState other than LoadedState makes this cast throw.
        val game = (state as LoadedState).game
        val playerHoleResults = game.playerHoleResults[playerIdx]

        val bullseye = playerHoleResults.isBullseye(holeIdx)
        val circleHit = playerHoleResults.isCircleHit(holeIdx)
        val insidePutt = playerHoleResults.isInsidePutt(holeIdx)
        val outsidePutt = playerHoleResults.isOutsidePutt(holeIdx)
        // Out-of-bounds is read as a count, so any nonzero value, for example 2, shows the toggle
        // as on.
        val outOfBounds = playerHoleResults.getOutOfBounds(holeIdx) != 0

        // Each runner is keyed on its callback and this screen, so it is rebuilt only when either
        // changes, and each gets a distinct integer from 0 through 4.
        val toggleBullseye = remember(onToggleBullseye, thisScreen) { ActionRunner(onToggleBullseye, thisScreen, 0) }
        val toggleCircleHit = remember(onToggleCircleHit, thisScreen) { ActionRunner(onToggleCircleHit, thisScreen, 1) }
        val toggleInsidePutt = remember(onToggleInsidePutt, thisScreen) { ActionRunner(onToggleInsidePutt, thisScreen, 2) }
        val toggleOutsidePutt = remember(onToggleOutsidePutt, thisScreen) { ActionRunner(onToggleOutsidePutt, thisScreen, 3) }
        val toggleOutOfBounds = remember(onToggleOutOfBounds, thisScreen) { ActionRunner(onToggleOutOfBounds, thisScreen, 4) }
        val navActions = remember(navController) { NavigationActions(navController, 1) }

        PlayerHoleBraneNo(
            isBullseye = bullseye,
            isCircleHit = circleHit,
            isInsidePutt = insidePutt,
            isOutsidePutt = outsidePutt,
            isOutOfBounds = outOfBounds,
            date = date,
            onToggleBullseye = toggleBullseye,
            onToggleCircleHit = toggleCircleHit,
            onToggleInsidePutt = toggleInsidePutt,
            onToggleOutsidePutt = toggleOutsidePutt,
            onToggleOutOfBounds = toggleOutOfBounds,
            onClose = navActions
        )
    }
}
