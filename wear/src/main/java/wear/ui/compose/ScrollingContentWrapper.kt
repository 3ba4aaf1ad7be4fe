package wear.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.foundation.rememberActiveFocusRequester
import androidx.wear.compose.material.Scaffold

@Composable
fun ScrollingContentWrapper(modifier: Modifier = Modifier, content: ScalingLazyListScope.() -> Unit) {
  // Focus is requested automatically, so rotary input reaches the list without a tap first.
  val requester = rememberActiveFocusRequester()
  val state = rememberScalingLazyListState()
  val coroutineScope = rememberCoroutineScope()
  Scaffold(
    modifier = modifier,
    vignette = ScalingVignetteContentHolder.vignette,
    positionIndicator = { ScrollingTopBar(state) },
    timeText = { ScrollingBottomBar(state) }
  ) {
    // The bars and the column share one state, so the indicators follow the scroll position.
    ScrollingContentLayout(coroutineScope, state, requester, content).invoke()
  }
}
