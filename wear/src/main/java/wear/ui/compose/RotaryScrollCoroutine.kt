/*
 * Applies one rotary event to a ScrollState. It scrolls immediately by the event's vertical pixels
 * and then runs a zero-distance animated scroll. run suspends until both finish.
 */
package wear.ui.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.ui.input.rotary.RotaryScrollEvent

internal class RotaryScrollCoroutine(
    private val scrollState: ScrollState,
    private val event: RotaryScrollEvent,
) {
    suspend fun run() {
        scrollState.run {
            scrollBy(event.verticalScrollPixels)
            animateScrollBy(0f)
        }
    }
}
