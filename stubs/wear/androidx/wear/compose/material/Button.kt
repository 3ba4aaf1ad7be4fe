// Stand-in for the Wear Compose library (androidx.wear.compose), which the Maven mirror does not serve.
package androidx.wear.compose.material

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

class ButtonColors internal constructor(
    private val background: Color,
    private val content: Color,
    private val disabledContent: Color,
) {
    internal fun backgroundColor(enabled: Boolean) =
        if (enabled) background else background.copy(alpha = background.alpha * ContentAlpha.disabled)

    internal fun contentColor(enabled: Boolean) = if (enabled) content else disabledContent
}

object ButtonDefaults {
    /**
     * Both colours are required here and there is no disabled-background parameter, since the
     * disabled background is always derived from backgroundColor; the library's buttonColors
     * defaults every colour and takes disabledBackgroundColor.
     */
    fun buttonColors(
        backgroundColor: Color,
        contentColor: Color,
        disabledContentColor: Color = contentColor.copy(alpha = ContentAlpha.disabled),
    ) = ButtonColors(backgroundColor, contentColor, disabledContentColor)

    /**
     * Both colours are required, unlike the library, where primaryButtonColors defaults to the
     * theme's primary colour and the content colour for it.
     */
    fun primaryButtonColors(backgroundColor: Color, contentColor: Color) =
        buttonColors(backgroundColor, contentColor)
}

/** A round button whose [content] takes the colours' content colour. */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.primaryButtonColors(
        MaterialTheme.colors.primary,
        MaterialTheme.colors.onPrimary,
    ),
    content: @Composable BoxScope.() -> Unit,
) = RoundControl(
    modifier,
    Modifier.clickable(enabled = enabled, role = Role.Button, onClick = onClick),
    colors.backgroundColor(enabled),
    colors.contentColor(enabled),
    content,
)

class ToggleButtonColors internal constructor(
    private val checkedBackground: Color,
    private val uncheckedBackground: Color,
    private val disabledCheckedBackground: Color,
    private val disabledUncheckedBackground: Color,
) {
    internal fun backgroundColor(enabled: Boolean, checked: Boolean) = when {
        enabled && checked -> checkedBackground
        enabled -> uncheckedBackground
        checked -> disabledCheckedBackground
        else -> disabledUncheckedBackground
    }
}

object ToggleButtonDefaults {
    fun toggleButtonColors(
        checkedBackgroundColor: Color,
        uncheckedBackgroundColor: Color,
        disabledCheckedBackgroundColor: Color,
        disabledUncheckedBackgroundColor: Color,
    ) = ToggleButtonColors(
        checkedBackgroundColor,
        uncheckedBackgroundColor,
        disabledCheckedBackgroundColor,
        disabledUncheckedBackgroundColor,
    )
}

/** A round button that flips [checked]; its content fades while disabled. */
@Composable
fun ToggleButton(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ToggleButtonColors,
    content: @Composable BoxScope.() -> Unit,
) {
    // The content colour comes from the surrounding LocalContentColor, faded when disabled,
    // because these ToggleButtonColors hold backgrounds only; the library's ToggleButtonColors
    // also carries checked, unchecked and disabled content colours.
    val contentColor = LocalContentColor.current
    RoundControl(
        modifier,
        Modifier.toggleable(checked, enabled = enabled, role = Role.Checkbox, onValueChange = onCheckedChange),
        colors.backgroundColor(enabled, checked),
        if (enabled) contentColor else contentColor.copy(alpha = ContentAlpha.disabled),
        content,
    )
}

@Composable
private fun RoundControl(
    modifier: Modifier,
    interaction: Modifier,
    background: Color,
    contentColor: Color,
    content: @Composable BoxScope.() -> Unit,
) = Box(
    modifier.defaultMinSize(52.dp, 52.dp).clip(CircleShape).background(background).then(interaction),
    contentAlignment = Alignment.Center,
) {
    CompositionLocalProvider(LocalContentColor provides contentColor) { content() }
}
