/*
 * Wraps list content in a Wear Scaffold, with a top-and-bottom vignette, a position indicator and
 * time text around a rotary-scrollable list. One list state is created here and shared by the
 * list, the indicator and the time text, so all three follow the same scroll position.
 */
package wear.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.foundation.rememberActiveFocusRequester
import androidx.wear.compose.material.PositionIndicator
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.TimeText
import androidx.wear.compose.material.Vignette
import androidx.wear.compose.material.VignettePosition
import androidx.wear.compose.material.scrollAway
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListState

@Composable
fun ScrollingContentWrapper(modifier: Modifier = Modifier, content: ScalingLazyListScope.() -> Unit) {
  // Requests focus once this screen is active, so rotary input reaches the column without a tap.
  val requester = rememberActiveFocusRequester()
  val state = rememberScalingLazyListState()
  // The scope lasts as long as this composable, and scroll coroutines launched in it are cancelled
  // when it leaves composition.
  val coroutineScope = rememberCoroutineScope()
  Scaffold(
    modifier = modifier,
    vignette = { Vignette(VignettePosition.TopAndBottom) },
    positionIndicator = { ScrollingTopBar(state) },
    timeText = { ScrollingBottomBar(state) }
  ) {
    ScrollingContentLayout(coroutineScope, state, requester, content).invoke()
  }
}

/** The list's position along the screen's edge. */
@Composable
fun ScrollingTopBar(state: ScalingLazyListState) = PositionIndicator(state)

/** The time, sliding out of view as the list scrolls past its first item. */
@Composable
fun ScrollingBottomBar(state: ScalingLazyListState) = TimeText(modifier = Modifier.scrollAway(state, 0, 0.dp))
