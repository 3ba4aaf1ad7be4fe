// Stand-in for the Wear Compose library (androidx.wear.compose), which the Maven mirror does not serve.
package androidx.wear.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** A ring filled to [progress] (0 to 1). */
@Composable
fun CircularProgressIndicator(progress: Float, modifier: Modifier, indicatorColor: Color, strokeWidth: Dp) =
    androidx.compose.material.CircularProgressIndicator(
        progress = progress,
        modifier = modifier,
        color = indicatorColor,
        strokeWidth = strokeWidth,
    )

/** A spinning ring for work of unknown length. */
@Composable
fun CircularProgressIndicator(modifier: Modifier, indicatorColor: Color, strokeWidth: Dp) =
    androidx.compose.material.CircularProgressIndicator(
        modifier = modifier,
        color = indicatorColor,
        strokeWidth = strokeWidth,
    )
