/*
 * Rotary listener that launches a new scroll coroutine for every event and returns before
 * scrolling finishes. Mode 0 uses the scaling-list scroll, and any other mode uses
 * RotaryScrollCoroutine.
 */
package wear.ui.compose

import androidx.compose.ui.input.rotary.RotaryScrollEvent
import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import app.ui.selectgame.RotaryScrollCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollRotaryListener(
    private val scope: CoroutineScope,
    private val listState: ScalingLazyListState,
    private val mode: Int
) : (RotaryScrollEvent) -> Boolean {
    override fun invoke(event: RotaryScrollEvent): Boolean {
        when (mode) {
            0 -> scope.launch { ScalingListRotaryScrollCoroutine(listState, event) }
            else -> scope.launch { RotaryScrollCoroutine(listState, event) }
        }
        // Returning true marks the event as consumed, so parent rotary handlers do not receive it.
        return true
    }
}
