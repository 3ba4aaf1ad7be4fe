/*
 * Builds a full-width Wear chip from a label, an optional sublabel and an optional icon, handing
 * their drawing to ChipTextContentLambda and IconContentLambda, which are built and invoked in
 * place.
 */
package app.ui.icon

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.wear.compose.material.Chip
import androidx.wear.compose.material.ChipDefaults
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.contentColorFor
import app.compose.local.CompositionLocals.LocalUseBackground

/**
 * contentColor defaults from whatever backgroundColor resolves to, so a caller passing only a
 * background still gets a matching foreground; any modifier passed in is extended with
 * fillMaxWidth.
 */
@Composable
fun ChipButton (
    modifier : Modifier = Modifier
    , onClick : () -> Unit
    , icon : ImageVector? = null
    , contentDescription : String? = null
    , label : String
    , subLabel : String? = null
    , backgroundColor : Color = MaterialTheme.colors.primary
    , contentColor : Color = contentColorFor (backgroundColor = backgroundColor)
               ) = Chip (
        label = { ChipTextContentLambda (title = label,subtitle = subLabel)() },
        onClick = onClick,
        modifier = modifier.fillMaxWidth (),
        icon = icon?.let {
            {
                // The icon slot stays null when no icon is given, so Chip lays out text only; kind
                // 0 selects the first branch of IconContentLambda.
                IconContentLambda (
                    icon = it,
                    contentDescription = contentDescription,
                    kind = 0
                                  )()
            }
        },
        // While LocalUseBackground is set, the chip is disabled and takes the theme's background colours.
        colors = ChipDefaults.chipColors (
                      backgroundColor = if (!LocalUseBackground.current) backgroundColor else MaterialTheme.colors.background,
                      contentColor = if (!LocalUseBackground.current) contentColor else MaterialTheme.colors.onBackground
                                         ),
        enabled = !LocalUseBackground.current
                        )
