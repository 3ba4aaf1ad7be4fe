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

/**
 * Composable content for one player's extras on one hole.
 */
class PlayerHoleExtrasEntry(
    private val holder: ScorecardState,
    private val startTime: Date,
    private val onScoreChange: (PlayerExtraToggle) -> Unit,
    private val onPutt: (PlayerExtraToggle) -> Unit,
    private val onCircleHit: (PlayerExtraToggle) -> Unit,
    private val onInsidePutt: (PlayerExtraToggle) -> Unit,
    private val onOutsidePutt: (PlayerExtraToggle) -> Unit,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // The !! throws if the back stack entry has no arguments, and toInt throws on a
        // non-numeric value, so the route must always be opened with both indices.
        val playerIdx = entry.arguments?.getString("playerIndex")!!.toInt()
        val holeIdx = entry.arguments?.getString("holeIndex")!!.toInt()
        val thisScreen = PlayerExtraToggle(playerIdx, holeIdx)

        // This sits in the composable body, so it logs on every recomposition, not just once per
        // open.
        Log.d("Open player extras: $thisScreen")

        val game = (holder as LoadedState).game
        // An index beyond the game's players throws here, before anything is drawn.
        val playerHoleResults = game.playerHoleResults[playerIdx]

        val bullseye = playerHoleResults.isBullseye(holeIdx)
        val circleHit = playerHoleResults.isCircleHit(holeIdx)
        val insidePutt = playerHoleResults.isInsidePutt(holeIdx)
        val extras = playerHoleResults.isOutsidePutt(holeIdx)
        // Only presence matters for the overlay, so any non-zero count becomes true.
        val outOfBounds = playerHoleResults.getOutOfBounds(holeIdx) != 0

        // Each action is keyed on its callback and this player/hole pair, so it is rebuilt when
        // either changes. The trailing 0–4 selects which action it performs.
        val fun1 = remember(onScoreChange, thisScreen) { ActionRunner(onScoreChange, thisScreen, 0) }
        val fun2 = remember(onPutt, thisScreen) { ActionRunner(onPutt, thisScreen, 1) }
        val fun3 = remember(onCircleHit, thisScreen) { ActionRunner(onCircleHit, thisScreen, 2) }
        val fun4 = remember(onInsidePutt, thisScreen) { ActionRunner(onInsidePutt, thisScreen, 3) }
        val fun5 = remember(onOutsidePutt, thisScreen) { ActionRunner(onOutsidePutt, thisScreen, 4) }
        val navActions = remember(navController) { NavigationActions(navController, 1) }

        PlayerHoleBraneNo(
            isBullseye = bullseye,
            isCircleHit = circleHit,
            isInsidePutt = insidePutt,
            isOutsidePutt = extras,
            isOutOfBounds = outOfBounds,
            date = startTime,
            onToggleBullseye = fun1,
            onToggleCircleHit = fun2,
            onToggleInsidePutt = fun3,
            onToggleOutsidePutt = fun4,
            onToggleOutOfBounds = fun5,
            onClose = navActions
        )
    }
}
