package app.color

import androidx.compose.ui.graphics.Color

/**
 * Scales the existing alpha rather than replacing it, so 0.8 with 0.5 gives 0.4.
 */
fun withAlpha(color: Color, alpha: Float): Color =
    color.copy(alpha = (color.alpha * alpha).coerceAtMost(1.0f))
