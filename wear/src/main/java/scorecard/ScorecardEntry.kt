package scorecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import java.util.Date
import wear.ui.compose.PlayerHoleExtrasNavigator

/**
 * Composable content for the "scorecard" route.
 */
class ScorecardEntry(
    private val holder: ScorecardState,
    private val roundStarted: Boolean,
    private val keepScreenOn: Boolean,
    private val startTime: Date,
    private val onBack: () -> Unit,
    private val navController: NavHostController,
    private val onScoreChange: (Int) -> Unit,
    private val onPlayerSelected: (Int, Int) -> Unit,
    private val onPutt: (Int, Int) -> Unit,
    private val onSwipeDismiss: () -> Unit,
    private val onHoleChange: (Boolean) -> Unit,
    private val onRoundEnd: () -> Unit
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // This route requires the state to be LoadedState by the time it composes; any other state
        // throws ClassCastException.
        val loaded = holder as LoadedState
        // Keyed on navController, so the navigator is rebuilt only when the controller changes,
        // not on every recomposition.
        val navActions = remember(navController) { PlayerHoleExtrasNavigator(navController) }

        ScorecardScreen(
            game = loaded.game,
            currentHole = loaded.selectedPlayer,
            holeIndex = loaded.holeIndex,
            location = loaded.currentLocation,
            autoSetPlayed = roundStarted,
            isEditable = keepScreenOn,
            date = startTime,
            startListening = onBack,
            onOpenExtras = navActions,
            onSetPlayed = onScoreChange,
            onIncPar = onPlayerSelected,
            onDecPar = onPutt,
            onBack = onSwipeDismiss,
            onLockGame = onHoleChange,
            onExit = onRoundEnd
        )
    }
}
