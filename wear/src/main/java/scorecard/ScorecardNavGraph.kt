/*
 * Registers two watch navigation destinations on a NavGraphBuilder: the main scorecard and the
 * per-player, per-hole extras screen. Both share the state, date and NavHostController captured at
 * construction. Each destination creates a new entry object inside its content lambda and invokes
 * it with the back stack entry, so each entry reads the state this graph object was built with.
 */
package scorecard

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.wear.compose.navigation.composable
import java.util.Date

class ScorecardNavGraph(
    private val state: ScorecardState,
    private val autoSetPlayed: Boolean,
    private val showParSum: Boolean,
    private val date: Date,
    private val startListening: () -> Unit,
    private val navController: NavHostController,
    private val onSetPlayed: (Int) -> Unit,
    private val onIncPar: (Int, Int) -> Unit,
    private val onDecPar: (Int, Int) -> Unit,
    private val onSave: () -> Unit,
    private val onLockGame: (Boolean) -> Unit,
    private val onExit: () -> Unit,
    private val onToggleBullseye: (PlayerExtraToggle) -> Unit,
    private val onToggleCircleHit: (PlayerExtraToggle) -> Unit,
    private val onToggleInsidePutt: (PlayerExtraToggle) -> Unit,
    private val onToggleOutsidePutt: (PlayerExtraToggle) -> Unit,
    private val onToggleOutOfBounds: (PlayerExtraToggle) -> Unit
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        // The scorecard route takes no arguments and receives the scoring, save, lock and exit
        // callbacks, but none of the extras toggles.
        builder.composable(
            route = "scorecard",
            content = { entry ->
                ScorecardEntry(
                    state = state,
                    autoSetPlayed = autoSetPlayed,
                    showParSum = showParSum,
                    date = date,
                    startListening = startListening,
                    navController = navController,
                    onSetPlayed = onSetPlayed,
                    onIncPar = onIncPar,
                    onDecPar = onDecPar,
                    onSave = onSave,
                    onLockGame = onLockGame,
                    onExit = onExit
                )(entry)
            }
        )
        // The placeholder names must match the keys PlayerHoleExtrasEntry reads; navigating to
        // playerHoleExtras/2/5 gives playerIndex "2" and holeIndex "5" as strings.
        builder.composable(
            route = "playerHoleExtras/{playerIndex}/{holeIndex}",
            content = { entry ->
                PlayerHoleExtrasEntry(
                    state = state,
                    date = date,
                    onToggleBullseye = onToggleBullseye,
                    onToggleCircleHit = onToggleCircleHit,
                    onToggleInsidePutt = onToggleInsidePutt,
                    onToggleOutsidePutt = onToggleOutsidePutt,
                    onToggleOutOfBounds = onToggleOutOfBounds,
                    navController = navController
                )(entry)
            }
        )
    }
}
