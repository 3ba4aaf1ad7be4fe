// Stand-in for the Wear Compose library (androidx.wear.compose), which the Maven mirror does not serve.
package androidx.wear.compose.material

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import kotlin.math.abs

/** The pages a [HorizontalPageIndicator] shows; [pageOffset] is the fraction moved past [selectedPage]. */
interface PageIndicatorState {
    val pageOffset: Float
    val selectedPage: Int
    val pageCount: Int
}

/** A row of dots along the bottom edge; the dot of the current position is lit. */
@Composable
fun HorizontalPageIndicator(pageIndicatorState: PageIndicatorState) {
    val color = MaterialTheme.colors.onBackground
    Canvas(Modifier.fillMaxSize()) {
        val count = pageIndicatorState.pageCount
        val position = pageIndicatorState.selectedPage + pageIndicatorState.pageOffset
        val step = 7.dp.toPx()
        val left = center.x - step * (count - 1) / 2
        val y = size.height - 12.dp.toPx()
        for (page in 0 until count) {
            val lit = (1f - abs(page - position)).coerceIn(0f, 1f)
            drawCircle(color.copy(alpha = 0.3f + 0.7f * lit), 2.dp.toPx(), Offset(left + step * page, y))
        }
    }
}
