package scorecard

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.wear.compose.navigation.composable
import java.util.Date

/**
 * Registers the scorecard routes on a NavGraphBuilder. All state and callbacks are captured when
 * the graph is built, and every entry shares them.
 */
class ScorecardNavGraph(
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
    private val onRoundEnd: () -> Unit,
    private val onOpenExtras: (PlayerExtraToggle) -> Unit,
    private val onExtrasClose: (PlayerExtraToggle) -> Unit,
    private val onOutOfBounds: (PlayerExtraToggle) -> Unit,
    private val onCircleHit: (PlayerExtraToggle) -> Unit,
    private val onBullseye: (PlayerExtraToggle) -> Unit
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        // The "scorecard" route takes no arguments; the entry builds its own navigator from
        // navController.
        builder.composable(
            route = "scorecard",
            content = { entry ->
                ScorecardEntry(
                    holder = holder,
                    roundStarted = roundStarted,
                    keepScreenOn = keepScreenOn,
                    startTime = startTime,
                    onBack = onBack,
                    navController = navController,
                    onScoreChange = onScoreChange,
                    onPlayerSelected = onPlayerSelected,
                    onPutt = onPutt,
                    onSwipeDismiss = onSwipeDismiss,
                    onHoleChange = onHoleChange,
                    onRoundEnd = onRoundEnd
                )(entry)
            }
        )
        // The path segments arrive as strings, so "playerHoleExtras/2/5" opens player 2, hole 5.
        // The entry converts them with toInt, and a missing or non-numeric segment throws there.
        builder.composable(
            route = "playerHoleExtras/{playerIndex}/{holeIndex}",
            content = { entry ->
                PlayerHoleExtrasEntry(
                    holder = holder,
                    startTime = startTime,
                    onScoreChange = onOpenExtras,
                    onPutt = onExtrasClose,
                    onCircleHit = onOutOfBounds,
                    onInsidePutt = onCircleHit,
                    onOutsidePutt = onBullseye,
                    navController = navController
                )(entry)
            }
        )
    }
}
