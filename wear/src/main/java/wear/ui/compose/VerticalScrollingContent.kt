/*
 * Provides a position indicator and a full-screen column that scroll with touch and with rotary
 * input. Rotary events only reach the focused node, so the caller must request focus through the
 * focusRequester after composition. Pass the same ScrollState to PositionIndicatorContent and
 * TimeTextContent so that all three follow one scroll position.
 */
package wear.ui.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.rotary.onRotaryScrollEvent
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.PositionIndicator
import app.wear.theme.Dimens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows the position indicator for the given [ScrollState].
 */
@Composable
fun PositionIndicatorContent(
    scrollState: ScrollState,
) = PositionIndicator(scrollState = scrollState)

/**
 * Full screen scrollable column that also scrolls with rotary input.
 */
@Composable
fun VerticalScrollingContent(
    scrollState: ScrollState,
    coroutineScope: CoroutineScope,
    focusRequester: FocusRequester,
    content: @Composable (ColumnScope.() -> Unit),
) {
    // Padding comes after verticalScroll and background, so it sits inside the scrolled content
    // while the background still fills the whole screen.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                // Scroll with rotary input
                .onRotaryScrollEvent {
                    // Each rotary event launches its own coroutine in the caller's scope, so rapid
                    // events can run concurrently on the same ScrollState.
                    coroutineScope.launch {
                        val rotaryScrollCoroutine: RotaryScrollCoroutine =
                            RotaryScrollCoroutine(
                                scrollState = scrollState,
                                event = it,
                            )
                        rotaryScrollCoroutine.run()
                    }
                    // Returning true consumes the event so that parent nodes do not also handle
                    // it. focusRequester comes before focusable so that it attaches to this focus
                    // target.
                    true
                }.focusRequester(focusRequester)
                .focusable(true)
                .background(MaterialTheme.colors.background)
                .padding(
                    horizontal = Dimens.screenHorizontalPadding,
                    vertical = Dimens.screenVerticalPadding,
                ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        content()
    }
}
