/*
 * Applies one rotary event to a lazy list: it scrolls at once by the event's horizontal pixel
 * delta, then runs a zero-distance animated scroll.
 */
package scorecard

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.input.rotary.RotaryScrollEvent

class RotaryScrollHandler(
    private val listState: LazyListState,
    private val event: RotaryScrollEvent
) {
    suspend fun run() {
        val scrollPixels = event.horizontalScrollPixels
        listState.scrollBy(scrollPixels)
        listState.animateScrollBy(0.0f)
    }
}
