/*
 * Draws a Wear Button that holds only an icon and takes its colours from the theme.
 * LocalUseBackground switches the button between the primary look and the background look.
 */
package app.ui.icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.wear.compose.material.ButtonDefaults
import androidx.wear.compose.material.Button
import androidx.wear.compose.material.Icon
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.contentColorFor
import app.compose.local.CompositionLocals.LocalUseBackground

@Composable
fun IconButton(
    modifier: Modifier,
    imageVector: ImageVector,
    contentDescription: String?,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // While LocalUseBackground is set, the button takes the background colour and is disabled.
    val backgroundColor = if (LocalUseBackground.current) {
        MaterialTheme.colors.background
    } else MaterialTheme.colors.primary

    // contentColorFor derives the content colour from whichever background was chosen, primary or
    // background, so the icon tint follows that choice.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled && !LocalUseBackground.current,
        colors = ButtonDefaults.primaryButtonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColorFor(backgroundColor)
        ),
        content = {
            Icon(
                contentDescription = contentDescription,
                imageVector = imageVector
            )
        }
    )
}
