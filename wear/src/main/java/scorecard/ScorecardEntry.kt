package scorecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import java.util.Date
import wear.ui.compose.ScorecardNavigator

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
    private val onHoleChange: (Int) -> Unit,
    private val onRoundEnd: () -> Unit
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // This route requires the state to be LoadedState by the time it composes; any other state
        // throws ClassCastException.
        val loaded = holder as LoadedState
        // Keyed on navController, so the navigator is rebuilt only when the controller changes,
        // not on every recomposition.
        val navActions = remember(navController) { ScorecardNavigator(navController, 1) }

        ScorecardScreen(
            game = loaded.game,
            selectedPlayerIndex = loaded.selectedPlayer,
            holeIndex = loaded.holeIndex,
            location = loaded.currentLocation,
            roundStarted = roundStarted,
            keepScreenOn = keepScreenOn,
            startTime = startTime,
            onBack = onBack,
            navigationActions = navActions,
            onScoreChange = onScoreChange,
            onPlayerSelected = onPlayerSelected,
            onPutt = onPutt,
            onSwipeDismiss = onSwipeDismiss,
            onHoleChange = onHoleChange,
            onRoundEnd = onRoundEnd
        )
    }
}
