/*
 * Builds a full-screen ScalingLazyColumn that centres item 0 and scrolls with rotary input, using
 * the list state, focus requester and coroutine scope passed in.
 */
package wear.ui.compose

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.rotary.onRotaryScrollEvent
import androidx.wear.compose.foundation.lazy.AutoCenteringParams
import androidx.wear.compose.foundation.lazy.ScalingLazyColumn
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import kotlinx.coroutines.CoroutineScope

class ScrollingContentLayout(private val scope: CoroutineScope, private val listState: ScalingLazyListState, private val focusRequester: FocusRequester, private val content: ScalingLazyListScope.() -> Unit) {
  @Composable
  operator fun invoke() {
    // Rotary events are dispatched to the focused node and its ancestors, so the column needs both
    // focusRequester and focusable. The listener is remembered per scope and list state, so
    // recomposition keeps the same instance.
    val modifier = Modifier.fillMaxSize()
      .onRotaryScrollEvent(remember(scope, listState) { ScrollRotaryListener(scope, listState, 0) })
      .focusRequester(focusRequester)
      .focusable()
    ScalingLazyColumn(modifier = modifier, state = listState, autoCentering = AutoCenteringParams(itemIndex = 0), content = content)
  }
}
