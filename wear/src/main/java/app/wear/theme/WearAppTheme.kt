/*
 * Builds one Wear Colors set from ColorPalette and applies it through MaterialTheme to the wrapped
 * content.
 */
package app.wear.theme

import androidx.compose.runtime.Composable
import androidx.wear.compose.material.Colors
import androidx.wear.compose.material.MaterialTheme

/**
 * The arguments are positional, so their order must match the Colors constructor's parameters;
 * swapping two would quietly give a palette entry the wrong role.
 */
val colors = Colors(
        ColorPalette.primary,
        ColorPalette.primaryVariant,
        ColorPalette.secondary,
        ColorPalette.secondaryVariant,
        ColorPalette.background,
        ColorPalette.surface,
        ColorPalette.error,
        ColorPalette.onPrimary,
        ColorPalette.onSecondary,
        ColorPalette.onBackground,
        ColorPalette.onSurface,
        ColorPalette.onSurfaceVariant,
        ColorPalette.onError
                          )

/**
 * Applies the Wear material theme with the app colours to [content].
 */
@Composable
fun WearAppTheme (content:@Composable()()->Unit) = MaterialTheme (
        colors = colors,
        content = content
                              )
