/*
 * Draws a full-screen overlay holding the hole's five scoring toggles in GameService, which
 * GameServiceForeground places at a horizontal offset worked out from the screen and popup sizes.
 * The state flags and toggle callbacks pass straight through from the caller, and the only thing
 * kept here is a remembered date label. When LocalUseBackground is set, it shows the formatted
 * date if there is one, and otherwise it shows a close toggle that calls onClose.
 */
package braneno

import android.content.res.Resources
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.wear.compose.material.LocalContentColor
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text
import app.compose.local.CompositionLocals
import app.wear.theme.ColorPalette
import app.wear.theme.Dimens
import java.util.Date

@Composable
fun PlayerHoleBraneNo(isBullseye: Boolean, isCircleHit: Boolean, isInsidePutt: Boolean, isOutsidePutt: Boolean, isOutOfBounds: Boolean, date: Date?, onToggleBullseye: () -> Unit, onToggleCircleHit: () -> Unit, onToggleInsidePutt: () -> Unit, onToggleOutsidePutt: () -> Unit, onToggleOutOfBounds: () -> Unit, onClose: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize().background(color = ColorPalette.overlayBackground), contentAlignment = Alignment.Center) {
        val configuration = LocalConfiguration.current
        // Screen width minus the popup width, in pixels
        val width = configuration.screenWidthDp * Resources.getSystem().displayMetrics.density - Dimens.popupWidth.value * Resources.getSystem().displayMetrics.density
        // The offset is half the leftover width minus the popup offset, also in pixels: for
        // example, a 200dp screen, a 150dp popup and a 10dp offset at density 2 give (400-300)/2 -
        // 20 = 30.
        GameServiceForeground(null, (width / 2.0f) - Dimens.popupOffset.value * Resources.getSystem().displayMetrics.density) {
            GameService(
                isOutOfBounds = isOutOfBounds,
                onToggleOutOfBounds = onToggleOutOfBounds,
                isOutsidePutt = isOutsidePutt,
                onToggleOutsidePutt = onToggleOutsidePutt,
                isCircleHit = isCircleHit,
                onToggleCircleHit = onToggleCircleHit,
                isBullseye = isBullseye,
                onToggleBullseye = onToggleBullseye,
                isInsidePutt = isInsidePutt,
                onToggleInsidePutt = onToggleInsidePutt
            )
        }
        if(CompositionLocals.LocalUseBackground.current) {
            if(date != null) {
                // This is keyed on date, so the label is built again only when a different Date
                // arrives.
                val labelBackgroundPainter = remember(date) { derivedStateOf { DateLabel(date) } }
                Text(
                    text = labelBackgroundPainter.value,
                    color = LocalContentColor.current,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.title3
                )
            }
        } else {
            // The default enabled value is true here, because this branch runs only when
            // LocalUseBackground is false.
            PlayerExtrasToggle(imageVector = Icons.Filled.Close, onCheckedChange = {onClose.invoke()})
        }
    }
}
