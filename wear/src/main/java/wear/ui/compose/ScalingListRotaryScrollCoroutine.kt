/*
 * Applies one rotary event to a scaling list: scrollBy suspends until the event's vertical pixels
 * are scrolled, and only then does a zero-distance animated scroll run.
 */
package wear.ui.compose

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.ui.input.rotary.RotaryScrollEvent
import androidx.wear.compose.foundation.lazy.ScalingLazyListState

suspend fun ScalingListRotaryScrollCoroutine(listState: ScalingLazyListState, event: RotaryScrollEvent) {
  listState.scrollBy(event.verticalScrollPixels)
  listState.animateScrollBy(0f)
}
