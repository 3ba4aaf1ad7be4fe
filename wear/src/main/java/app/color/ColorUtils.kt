/*
 * Multiplies a color's alpha by a factor, capped at 1; for example, 0.5 withAlpha 0.4 gives 0.2.
 */
package app.color

import androidx.compose.ui.graphics.Color

infix fun Color.withAlpha(alpha: Float): Color =
    copy(alpha = (this.alpha * alpha).coerceAtMost(1.0f))
