// Stand-in for the Wear Compose library (androidx.wear.compose), which the Maven mirror does not serve.
package androidx.wear.compose.material

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListState

@Composable
fun PositionIndicator(scalingLazyListState: ScalingLazyListState) =
    PositionIndicator(lazyListState = scalingLazyListState.lazyListState)

@Composable
fun PositionIndicator(lazyListState: LazyListState) = ScrollBar {
    val info = lazyListState.layoutInfo
    val first = info.visibleItemsInfo.firstOrNull()
    if (first == null || !(lazyListState.canScrollForward || lazyListState.canScrollBackward)) {
        null
    } else {
        val total = info.totalItemsCount.toFloat()
        val start = first.index + lazyListState.firstVisibleItemScrollOffset / first.size.coerceAtLeast(1).toFloat()
        start / total to info.visibleItemsInfo.size / total
    }
}

@Composable
fun PositionIndicator(scrollState: ScrollState) = ScrollBar {
    val length = (scrollState.maxValue + scrollState.viewportSize).toFloat()
    if (scrollState.maxValue == 0 || length <= 0f) null
    else scrollState.value / length to scrollState.viewportSize / length
}

/**
 * A thin bar on the right edge; [thumb] gives the shown part's start and length as fractions of
 * the whole, or null when everything fits.
 */
@Composable
private fun ScrollBar(thumb: () -> Pair<Float, Float>?) {
    val color = MaterialTheme.colors.onBackground
    // Draws a straight vertical bar over the middle half of the height, unlike the library's
    // indicator, which follows the curved edge on round screens.
    Canvas(Modifier.fillMaxSize()) {
        val (start, length) = thumb() ?: return@Canvas
        val x = size.width - 4.dp.toPx()
        val top = size.height / 4
        val height = size.height / 2
        val width = 3.dp.toPx()
        drawLine(color.copy(alpha = 0.3f), Offset(x, top), Offset(x, top + height), width, StrokeCap.Round)
        drawLine(
            color,
            Offset(x, top + height * start),
            Offset(x, top + height * (start + length).coerceAtMost(1f)),
            width,
            StrokeCap.Round,
        )
    }
}
