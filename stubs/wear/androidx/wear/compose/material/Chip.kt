// Stand-in for the Wear Compose library (androidx.wear.compose), which the Maven mirror does not serve.
package androidx.wear.compose.material

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

class ChipColors internal constructor(private val background: Color, private val content: Color) {
    internal fun backgroundColor(enabled: Boolean) =
        if (enabled) background else background.copy(alpha = background.alpha * ContentAlpha.disabled)

    internal fun contentColor(enabled: Boolean) =
        if (enabled) content else content.copy(alpha = ContentAlpha.disabled)
}

object ChipDefaults {
    /**
     * Only a background and one content colour, both required, which the icon and label share; the
     * library's chipColors defaults every colour and also takes secondary-label, icon and disabled
     * colours.
     */
    fun chipColors(backgroundColor: Color, contentColor: Color) = ChipColors(backgroundColor, contentColor)
}

/** A wide rounded button: an optional [icon] before its [label]. */
@Composable
fun Chip(
    label: @Composable RowScope.() -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: (@Composable BoxScope.() -> Unit)? = null,
    colors: ChipColors,
    enabled: Boolean = true,
) = Row(
    modifier
        .defaultMinSize(minHeight = 52.dp)
        .clip(RoundedCornerShape(26.dp))
        .background(colors.backgroundColor(enabled))
        .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
        .padding(horizontal = 14.dp, vertical = 6.dp),
    horizontalArrangement = Arrangement.spacedBy(6.dp),
    verticalAlignment = Alignment.CenterVertically,
) {
    CompositionLocalProvider(LocalContentColor provides colors.contentColor(enabled)) {
        if (icon != null) Box(Modifier.size(24.dp), contentAlignment = Alignment.Center, content = icon)
        label()
    }
}
