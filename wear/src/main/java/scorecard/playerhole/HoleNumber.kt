/*
 * Draws a hole number centred in a circle of Dimens.circleSize. The circle is clipped to
 * CircleShape and outlined with a 1.5 dp border. The border's vertical gradient stays transparent
 * over the top 30 percent, then blends into the current content color at the bottom, so the ring
 * shows only on the lower part. The number uses the same content color and the title2 style.
 */
package scorecard.playerhole

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.LocalContentColor
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text
import app.wear.theme.Dimens

@Composable
fun HoleNumber(
    number: Int,
    modifier: Modifier,
) {
    Box(
        modifier = modifier
            .size(Dimens.circleSize)
            .clip(CircleShape)
            .border(
                width = 1.5.dp,
                brush = Brush.verticalGradient(
                    0.0f to Color.Transparent,
                    0.3f to Color.Transparent,
                    1f to LocalContentColor.current
                ),
                shape = CircleShape
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = number.toString(),
            color = LocalContentColor.current,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.title2,
        )
    }
}
