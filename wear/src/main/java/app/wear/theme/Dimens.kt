/*
 * Fixed dp sizes shared by the screens as plain values, not theme values, so changing one here
 * changes every screen that reads it.
 */
package app.wear.theme

import androidx.compose.ui.unit.dp

/**
 * Paddings, offsets and sizes shared by the watch screens.
 */
object Dimens {
    val screenHorizontalPadding = 10.dp
    val screenVerticalPadding = 24.dp
    val hintPadding = 8.dp
    val horizontalPadding = 8.dp
    val topPadding = 8.dp
    val contentPadding = 4.dp
    val spacingSmall = 4.dp
    val spacingMedium = 8.dp
    val spacingLarge = 16.dp
    val popupWidth = 160.dp
    val popupOffset = 8.dp
    val circleSize = 32.dp
    val toggleSize = 36.dp
    val barHeight = 4.dp
    val extrasToggleOffsetX = 48.dp
    val extrasToggleOffsetY = 24.dp
    /**
     * Negative, so as a y offset it moves the element up by 28dp.
     */
    val holeNumberOffsetY = (-28).dp
    val holeParOffsetX = 48.dp
    val holeParOffsetY = 28.dp
    val holeDistancesOffsetY = 64.dp
    val rationaleOffsetY = 32.dp
}
