/*
 * Builds the lambdas that the watch screens hand to Compose: a rotary handler for a LazyListState,
 * two ScalingLazyColumn content builders, and a resume/pause effect for screen orientation. Each
 * function only captures its arguments and returns a lambda. The work runs later, when Compose or
 * the lifecycle invokes that lambda.
 */
package wear.ui.compose

import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.ui.input.rotary.RotaryScrollEvent
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import scorecard.lock.EmptyListHeaderItem
import scorecard.lock.LockGameStatusItem
import scorecard.lock.LockItemContent
import scorecard.lock.LockToggleItem
import scorecard.results.LoadingHeaderItem
import scorecard.results.ResultItem
import scorecard.results.ResultItemContent
import se.galriria.discgolf.domain.model.Game

object WearScreenLambda {
    /**
     * The handler launches the scroll and returns true straight away. The event is marked consumed
     * before the scroll finishes, and the raw vertical pixels are applied with no scaling.
     */
    internal fun rotaryResultsScrollLambda(
        coroutineScope: CoroutineScope,
        listState: LazyListState,
    ): (RotaryScrollEvent) -> Boolean =
        { event ->
            coroutineScope.launch { listState.scrollBy(event.verticalScrollPixels) }
            true
        }

    /**
     * Emits three items: a header, the game status, and one lock control chosen by emptiness. An
     * empty list gets LockToggleItem and any other list gets LockItemContent. Both controls
     * receive the same switchLock callback.
     */
    internal fun lazyScalingResultsContentLambda(
        emittedList: List<Game>,
        switchLock: (Boolean) -> Unit,
    ): ScalingLazyListScope.() -> Unit =
        {
            item {
                EmptyListHeaderItem()
            }

            item {
                LockGameStatusItem(list = emittedList)
            }

            if (emittedList.isEmpty()) {
                item {
                    LockToggleItem(switchLock)
                }
            } else {
                item {
                    LockItemContent(switchLock)
                }
            }
        }

    /**
     * results.value is read when the builder runs, so the items reflect the state at that moment.
     * With 3 results this emits the header and items 0..2, and item 2 gets item 1 as its previous
     * item.
     */
    internal fun resultsContentLambda(
        results: State<List<ResultItem>>,
        activeGame: Game,
    ): ScalingLazyListScope.() -> Unit =
        {
            item {
                LoadingHeaderItem()
            }

            val resultItems: List<ResultItem> = results.value
            items(resultItems.size) { index ->
                val resultItem: ResultItem = resultItems[index]
                // The first item gets a null previous item and no divider.
                ResultItemContent(
                    resultItem = resultItem,
                    game = activeGame,
                    previousResultItem = resultItems.getOrNull(index - 1),
                    showDivider = index > 0,
                )
            }
        }

    /**
     * On resume it logs orientation.value and applies it. On pause or dispose it restores
     * SCREEN_ORIENTATION_UNSPECIFIED, so the forced orientation does not outlive the screen. A
     * null activity turns both steps into no-ops.
     */
    internal fun screenChangeListener(
        activity: ComponentActivity?,
        orientation: State<Int>,
    ): LifecycleResumePauseEffectScope.() -> LifecyclePauseOrDisposeEffectResult =
        {
            Logger.instance.log("SelectOrientation switchCurrentOrientation = ${orientation.value}")
            activity?.requestedOrientation = orientation.value
            onPauseOrDispose {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        }
}
