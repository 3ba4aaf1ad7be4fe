/*
 * Colors a toggle by its enabled and selected state and hands it to ToggleContent, while the
 * painter and image-vector overloads only wrap their graphic in a content lambda and delegate to
 * the main one.
 */
package braneno

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.wear.compose.material.LocalContentColor
import androidx.wear.compose.material.MaterialTheme
import app.compose.local.CompositionLocals

@Composable
fun PlayerExtrasToggle(text: String?, enabled: Boolean, selected: Boolean, content: @Composable () -> Unit, onCheckedChange: (Boolean) -> Unit) {
    // Disabled toggles fade the surrounding content color
    val contentColor = when {
        !enabled -> LocalContentColor.current.copy(alpha = 0.38f)
        // The order of the cases matters: a disabled toggle takes the faded color even when it is
        // selected.
        selected -> MaterialTheme.colors.secondary
        else -> MaterialTheme.colors.primary
    }
    // Providing the color lets any content inside pick it up as LocalContentColor, while
    // ToggleContent also gets it directly.
    CompositionLocalProvider(
        LocalContentColor provides contentColor,
    ) {
        ToggleContent(selected, contentColor, onCheckedChange, enabled, text, content)
    }
}

@Composable
fun PlayerExtrasToggle(text: String, enabled: Boolean = !CompositionLocals.LocalUseBackground.current, selected: Boolean, painter: Painter, onCheckedChange: (Boolean) -> Unit) {
    PlayerExtrasToggle(text, enabled, selected, { PainterLambda(painter) }, onCheckedChange)
}


@Composable
fun PlayerExtrasToggle(enabled: Boolean = !CompositionLocals.LocalUseBackground.current, imageVector: ImageVector, onCheckedChange: (Boolean) -> Unit) {
    // This overload has no label and is never selected, and enabled defaults to true only when
    // LocalUseBackground is false.
    PlayerExtrasToggle(null, enabled, false, { LockToggleLambda(imageVector) }, onCheckedChange)
}
