/*
 * Runs one of several no-argument actions, chosen by kind, on two untyped targets. Kinds 0, 1 and
 * 3 return Unit, while kind 2 returns a new IntervalTicker.
 */
package wear.ui.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import android.content.Context
import app.ui.selectgame.WearViewModel
import scorecard.GameViewModel
import timing.IntervalTicker

// Bound no-argument action; [kind] selects which one runs.
class MultiAction(
    private val kind: Int,
    private val primary: Any?,
    private val secondary: Any,
) : () -> Any {
    /**
     * The arguments are swapped here, with the activity going to primary and the controller to
     * secondary, which is the layout kind 1 expects.
     */
    constructor(navController: NavHostController, activity: ComponentActivity?) :
        this(1, activity, navController)

    override fun invoke(): Any = when (kind) {
        0 -> {
            (primary as WearViewModel).load()
            (secondary as NavHostController).navigateUp()
            Unit
        }
        1 -> {
            (secondary as NavHostController).navigateUp()
            (primary as ComponentActivity?)?.finish()
            Unit
        }
        2 -> IntervalTicker(primary as Context, (secondary as GameViewModel).refreshIntervalMillis)
        // The flag is set to true before the callback runs, so the callback already sees the
        // updated state.
        3 -> {
            (secondary as MutableState<Boolean>).value = true
            (primary as () -> Unit)()
            Unit
        }
        else -> Unit
    }
}
