// Stand-in for the Wear Compose library (androidx.wear.compose), which the Maven mirror does not serve.
package androidx.wear.compose.material

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListState

/** Slides the element up and out of view as [scrollState] scrolls down. */
fun Modifier.scrollAway(scrollState: ScrollState): Modifier = slideUp { scrollState.value.toFloat() }

/**
 * Slides the element up and out of view once item [itemIndex] of [scrollState] has scrolled
 * [offset] past the top; it is gone once later items lead.
 */
@JvmName("scrollAway_eqLRuRQ")
fun Modifier.scrollAway(scrollState: ScalingLazyListState, itemIndex: Int, offset: Dp): Modifier =
    slideUp {
        val lazyListState = scrollState.lazyListState
        when {
            lazyListState.firstVisibleItemIndex < itemIndex -> 0f
            lazyListState.firstVisibleItemIndex > itemIndex -> size.height
            else -> lazyListState.firstVisibleItemScrollOffset - offset.toPx()
        }
    }

/**
 * The form Java callers use for [scrollAway] with defaults (javac sees no synthetic `$default`):
 * bit 1 of [defaults] means item 0, bit 2 no offset.
 */
@JvmName("scrollAway_eqLRuRQ\$default")
fun scrollAwayWithDefaults(
    modifier: Modifier,
    scrollState: ScalingLazyListState,
    itemIndex: Int,
    offset: Float,
    defaults: Int,
    @Suppress("UNUSED_PARAMETER") marker: Any?,
): Modifier = modifier.scrollAway(
    scrollState,
    if (defaults and 2 != 0) 0 else itemIndex,
    if (defaults and 4 != 0) 0.dp else Dp(offset),
)

private fun Modifier.slideUp(distance: GraphicsLayerScope.() -> Float) = graphicsLayer {
    val shift = distance().coerceIn(0f, size.height)
    translationY = -shift
    alpha = if (size.height > 0f) 1f - shift / size.height else 1f
}
