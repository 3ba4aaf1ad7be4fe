// Stand-in for the Wear Compose library (androidx.wear.compose), which the Maven mirror does not serve.
package androidx.wear.compose.material

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** The screen edges a [Vignette] darkens. */
class VignettePosition private constructor(internal val top: Boolean, internal val bottom: Boolean) {
    companion object {
        @get:JvmName("getTopAndBottom_GuQh5Jg")
        val TopAndBottom = VignettePosition(top = true, bottom = true)
    }
}

/** Fades the background colour in over the edges named by [vignettePosition]. */
@JvmName("Vignette_V_tdIJU")
@Composable
fun Vignette(vignettePosition: VignettePosition, modifier: Modifier = Modifier) {
    val shade = MaterialTheme.colors.background
    Canvas(modifier.fillMaxSize()) {
        val band = size.height / 5
        val bandSize = Size(size.width, band)
        if (vignettePosition.top) {
            drawRect(Brush.verticalGradient(listOf(shade, Color.Transparent), 0f, band), size = bandSize)
        }
        if (vignettePosition.bottom) {
            val top = size.height - band
            drawRect(
                Brush.verticalGradient(listOf(Color.Transparent, shade), top, size.height),
                topLeft = Offset(0f, top),
                size = bandSize,
            )
        }
    }
}
