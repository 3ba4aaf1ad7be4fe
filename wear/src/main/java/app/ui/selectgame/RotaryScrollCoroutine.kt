/*
 * Applies one rotary event to the list by scrolling at once by the event's vertical pixels, then
 * running a zero-distance animated scroll.
 */
package app.ui.selectgame

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.ui.input.rotary.RotaryScrollEvent
import androidx.wear.compose.foundation.lazy.ScalingLazyListState

suspend fun RotaryScrollCoroutine(
    listState: ScalingLazyListState,
    scrollEvent: RotaryScrollEvent
) {
    listState.scrollBy(scrollEvent.verticalScrollPixels)
    listState.animateScrollBy(0f)
}
