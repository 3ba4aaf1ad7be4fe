/*
 * Renders the scorecard route from the shared state, which must be a LoadedState or the cast
 * throws. It builds a navigator for the extras screen and passes it as onOpenExtras to
 * ScorecardScreen, together with the game, selected player, hole index, current location, display
 * settings and all other callbacks unchanged. The back stack entry itself is not read.
 */
package scorecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import java.util.Date
import wear.ui.compose.PlayerHoleExtrasNavigator

class ScorecardEntry(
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
    private val onExit: () -> Unit
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val loaded = state as LoadedState
        // Remembered per controller, so recomposition reuses the same navigator instance.
        val navActions = remember(navController) { PlayerHoleExtrasNavigator(navController) }

        ScorecardScreen(
            game = loaded.game,
            selectedPlayer = loaded.selectedPlayer,
            holeIndex = loaded.holeIndex,
            location = loaded.currentLocation,
            autoSetPlayed = autoSetPlayed,
            showParSum = showParSum,
            date = date,
            startListening = startListening,
            onOpenExtras = navActions,
            onSetPlayed = onSetPlayed,
            onIncPar = onIncPar,
            onDecPar = onDecPar,
            onSave = onSave,
            onLockGame = onLockGame,
            onExit = onExit
        )
    }
}
