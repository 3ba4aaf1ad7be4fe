/*
 * Draws a circle outline with up to five short white arcs on it, one for each filled flag. Each
 * State is read during drawing, so a change to any flag shows up on the next draw.
 */
package scorecard.playerhole

import android.content.res.Resources
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class ScoreDotsDrawLambda(
    private val circleColor: Color,
    private val dot1Filled: State<Boolean>,
    private val dot2Filled: State<Boolean>,
    private val dot3Filled: State<Boolean>,
    private val dot4Filled: State<Boolean>,
    private val dot5Filled: State<Boolean>,
) : Function1<DrawScope, Unit> {
    override fun invoke(p1: DrawScope) {
        // Pixel sizes are converted from dp using the system display density, not the DrawScope's.
        // At density 2, the ring is 4px wide and each dot is 10px.
        val density = Resources.getSystem().displayMetrics.density
        val circleStrokeWidth = 2.dp.value * density
        val dotSize = 5.dp.value * density

        // With no radius or centre given, the circle fills the smaller side of the draw area. The
        // stroke is centred on that edge, so half its width lies outside the area.
        p1.drawCircle(
            color = circleColor,
            style = Stroke(
                width = circleStrokeWidth,
            ),
        )

        // One arc per filled dot, spaced 72 degrees apart starting from the top
        listOf(
            dot1Filled.value,
            dot2Filled.value,
            dot3Filled.value,
            dot4Filled.value,
            dot5Filled.value
        ).forEachIndexed { index, filled ->
            if (filled) {
                // Each arc starts 20° into its 72° slot and sweeps 32°. For index 0 this gives
                // -70° to -38°; for index 1 it gives 2° to 34°. That leaves a 40° gap between
                // neighbouring dots.
                p1.drawArc(
                    color = Color.White,
                    startAngle = (-90f + 72f * index) + 20f,
                    sweepAngle = 32f,
                    useCenter = false,
                    style = Stroke(
                        width = dotSize,
                        cap = StrokeCap.Round,
                    ),
                )
            }
        }
    }
}
