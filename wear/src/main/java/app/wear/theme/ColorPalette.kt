package app.wear.theme

import androidx.compose.ui.graphics.Color

/**
 * The watch app's colours: light text on black, a green primary and an orange secondary.
 */
object ColorPalette {
    val primary = Color(0xFF66BB6A)
    val primaryVariant = Color(0xFF338A3E)
    val secondary = Color(0xFFFFA726)
    val secondaryVariant = Color(0xFFC77800)
    val background = Color.Black
    val surface = Color(0xFF303133)
    val error = Color(0xFFE57373)
    val onPrimary = Color.Black
    val onSecondary = Color.Black
    val onBackground = Color.White
    val onSurface = Color.White
    val onSurfaceVariant = Color(0xFFDADCE0)
    val onError = Color.Black
    val overlayBackground = Color(0xCC000000)
}
