// Stand-in for the Wear Compose library (androidx.wear.compose), which the Maven mirror does not serve.
package androidx.wear.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class Colors(
    val primary: Color,
    val primaryVariant: Color,
    val secondary: Color,
    val secondaryVariant: Color,
    val background: Color,
    val surface: Color,
    val error: Color,
    val onPrimary: Color,
    val onSecondary: Color,
    val onBackground: Color,
    val onSurface: Color,
    val onSurfaceVariant: Color,
    val onError: Color,
)

/**
 * Holds only these fixed styles; the library's Typography also has display1 to display3 and
 * caption2, and its constructor takes custom styles.
 */
class Typography internal constructor() {
    val title1 = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Medium)
    val title2 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium)
    val title3 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
    val body1 = TextStyle(fontSize = 16.sp)
    val body2 = TextStyle(fontSize = 14.sp)
    val button = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold)
    val caption1 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
    val caption3 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium)
}

private val LocalColors = staticCompositionLocalOf {
    Colors(
        primary = Color(0xFF7FC4FF), primaryVariant = Color(0xFF4A90D0),
        secondary = Color(0xFFFFD27F), secondaryVariant = Color(0xFF8A6A2E),
        background = Color.Black, surface = Color(0xFF2E3033), error = Color(0xFFFF8A80),
        onPrimary = Color(0xFF10263A), onSecondary = Color(0xFF33260C), onBackground = Color.White,
        onSurface = Color.White, onSurfaceVariant = Color(0xFFD0D3D8), onError = Color.Black,
    )
}

/** Colour of text and icons drawn inside the current component. */
val LocalContentColor = compositionLocalOf { Color.White }

/** Opacity applied to [LocalContentColor] by [Text] and [Icon]. */
val LocalContentAlpha = compositionLocalOf { 1f }

object ContentAlpha {
    const val medium = 0.6f
    const val disabled = 0.38f
}

object MaterialTheme {
    val colors: Colors
        @Composable @ReadOnlyComposable get() = LocalColors.current
    /**
     * A single fixed instance, unlike the library, where typography comes from the theme and the
     * MaterialTheme composable accepts a typography argument.
     */
    val typography = Typography()
}

@Composable
fun MaterialTheme(colors: Colors = MaterialTheme.colors, content: @Composable () -> Unit) =
    CompositionLocalProvider(
        LocalColors provides colors,
        LocalContentColor provides colors.onBackground,
        content = content,
    )

/** The theme's colour for content drawn on [backgroundColor], else the current content colour. */
@Composable
@ReadOnlyComposable
fun contentColorFor(backgroundColor: Color): Color = with(MaterialTheme.colors) {
    when (backgroundColor) {
        primary, primaryVariant -> onPrimary
        secondary, secondaryVariant -> onSecondary
        background -> onBackground
        surface -> onSurface
        error -> onError
        else -> LocalContentColor.current
    }
}
