/*
 * Compose pieces for a player's extras popup. GameServiceForeground fills the screen with a box
 * and places a column inside it that is 160dp wide, full height and shifted right by a pixel
 * offset. GameService lays out five toggles in three rows of two, two and one, and passes each
 * flag and callback to PlayerExtrasToggle unchanged, so the caller owns the state and must flip
 * the flags itself. Its column uses wrapContentWidth(unbounded = true), so the wide putt row may
 * extend past the popup's 160dp instead of being squeezed. ToggleContent, PainterLambda and
 * LockToggleLambda are smaller parts for such toggles, and DateLabel formats a time with the
 * shared timeFormat.
 */
package braneno

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.GpsFixed
import androidx.compose.material.icons.filled.RadioButtonChecked
import androidx.compose.material.icons.filled.TripOrigin
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Icon
import androidx.wear.compose.material.LocalContentColor
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text
import androidx.wear.compose.material.ToggleButton
import androidx.wear.compose.material.ToggleButtonDefaults
import app.wear.theme.Dimens
import java.util.Date
import kotlin.math.roundToInt
import scorecard.playerhole.timeFormat
import se.galriria.discgolf.wear.R

/** The popup holding the extras, [offsetX] pixels from the screen's left edge. */
@Composable
fun GameServiceForeground(modifier: Modifier?, offsetX: Float, content: @Composable () -> Unit) =
    Box((modifier ?: Modifier).fillMaxSize()) {
        // offsetX is rounded to the nearest whole pixel, so 47.6 becomes 48 and 47.4 becomes 47.
        // The inner box stays Dimens.popupWidth wide whatever the screen size, and it centres the
        // content vertically within the full height.
        Box(Modifier.offset { IntOffset(offsetX.roundToInt(), 0) }.width(Dimens.popupWidth).fillMaxHeight(), contentAlignment = Alignment.Center) {
            content()
        }
    }

/** The five extras of a player on a hole, each a toggle. */
@Composable
fun GameService(
    isOutOfBounds: Boolean,
    onToggleOutOfBounds: () -> Unit,
    isOutsidePutt: Boolean,
    onToggleOutsidePutt: () -> Unit,
    isCircleHit: Boolean,
    onToggleCircleHit: () -> Unit,
    isBullseye: Boolean,
    onToggleBullseye: () -> Unit,
    isInsidePutt: Boolean,
    onToggleInsidePutt: () -> Unit,
) = Column(
    modifier = Modifier.wrapContentWidth(unbounded = true),
    verticalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    // Around the middle of the screen, where the close button is.
    Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacingLarge)) {
        // Each call wraps the callback in a new lambda rather than passing it directly, and each
        // vector painter is remembered per icon across recompositions.
        PlayerExtrasToggle(text = stringResource(R.string.extra_bullseye), selected = isBullseye, painter = rememberVectorPainter(Icons.Filled.GpsFixed)) { onToggleBullseye() }
        PlayerExtrasToggle(text = stringResource(R.string.extra_circle_hit), selected = isCircleHit, painter = rememberVectorPainter(Icons.Outlined.Circle)) { onToggleCircleHit() }
    }
    // 72dp between the putt toggles, against 16dp in the row above, so these two sit further out
    // to either side.
    Row(horizontalArrangement = Arrangement.spacedBy(72.dp)) {
        PlayerExtrasToggle(text = stringResource(R.string.extra_inside_putt), selected = isInsidePutt, painter = rememberVectorPainter(Icons.Filled.RadioButtonChecked)) { onToggleInsidePutt() }
        PlayerExtrasToggle(text = stringResource(R.string.extra_outside_putt), selected = isOutsidePutt, painter = rememberVectorPainter(Icons.Filled.TripOrigin)) { onToggleOutsidePutt() }
    }
    // Out of bounds is alone on the last row, centred by the column's horizontal alignment.
    PlayerExtrasToggle(text = stringResource(R.string.extra_out_of_bounds), selected = isOutOfBounds, painter = rememberVectorPainter(Icons.Filled.Block)) { onToggleOutOfBounds() }
}

/** A round toggle drawing [content] in [contentColor], its label [text] under it. */
@Composable
fun ToggleContent(selected: Boolean, contentColor: Color, onCheckedChange: (Boolean) -> Unit, enabled: Boolean, text: String?, content: @Composable () -> Unit) =
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Only the background marks the checked state: surface when checked and the screen
        // background when not. The disabled backgrounds reuse the same pair, so disabling a toggle
        // leaves its background unchanged.
        ToggleButton(
            checked = selected,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            colors = ToggleButtonDefaults.toggleButtonColors(
                checkedBackgroundColor = MaterialTheme.colors.surface,
                uncheckedBackgroundColor = MaterialTheme.colors.background,
                disabledCheckedBackgroundColor = MaterialTheme.colors.surface,
                disabledUncheckedBackgroundColor = MaterialTheme.colors.background,
            ),
        ) { content() }
        // A null text leaves the label out, and the column then holds only the button. The label
        // is drawn in contentColor, not in the button's own content colour.
        if (text != null) Text(text = text, color = contentColor, style = MaterialTheme.typography.caption3)
    }

/**
 * Tinted with whatever LocalContentColor is where it is called, so inside a ToggleButton it
 * follows the colour the button provides for its checked or enabled state. A null description
 * makes the image decorative to accessibility services.
 */
@Composable
fun PainterLambda(painter: Painter) =
    Image(painter = painter, contentDescription = null, colorFilter = ColorFilter.tint(LocalContentColor.current))

/**
 * Icon also tints with LocalContentColor by default, and like PainterLambda it has no content
 * description.
 */
@Composable
fun LockToggleLambda(imageVector: ImageVector) = Icon(imageVector = imageVector, contentDescription = null)

/** The time of [date], shown in ambient mode. */
fun DateLabel(date: Date): String = timeFormat.format(date)
