/*
 * Builds the settings list as a function over a ScalingLazyListScope, adding seven items in a
 * fixed order. Each item shows a setting's current value from the constructor and calls that
 * setting's toggle on tap. The values are snapshots, so a change shows only when the list is
 * rebuilt with new values. Date format and screen mode go through ListItemContent, given their
 * toggle and value, rather than a ChipButton.
 */
package settings

import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.prefs.DateFormatter
import app.prefs.ThemeSetting
import app.ui.icon.ChipButton
import app.ui.selectgame.ListItemContent
import se.galriria.discgolf.wear.R

/**
 * The settings list: one chip a setting, showing its value; a tap moves the setting on.
 */
class SettingsContentItems(
    private val toggleAutoplayHoles: () -> Unit,
    private val autoplayHoles: Boolean,
    private val toggleDistanceUnit: () -> Unit,
    private val distanceUnit: Int,
    private val showTotalParSum: Boolean,
    private val toggleTotalParSum: () -> Unit,
    private val toggleDateFormat: () -> Unit,
    private val dateFormat: DateFormatter,
    private val gpsInterval: Long,
    private val toggleGpsInterval: () -> Unit,
    private val toggleScreenMode: () -> Unit,
    private val screenMode: ThemeSetting,
    private val toggleScreenOrientation: () -> Unit,
    private val screenOrientation: Int,
) : (ScalingLazyListScope) -> Unit {
    override fun invoke(scope: ScalingLazyListScope) {
        // Items appear on screen in the order they are added here.
        scope.item {
            ChipButton(
                onClick = toggleAutoplayHoles,
                label = stringResource(R.string.autoplay_holes),
                subLabel = stringResource(if (autoplayHoles) R.string.setting_on else R.string.setting_off),
            )
        }
        scope.item {
            ChipButton(
                onClick = toggleDistanceUnit,
                label = stringResource(R.string.distance_unit),
                subLabel = stringArrayResource(R.array.distance_unit_values)[distanceUnit],
            )
        }
        scope.item {
            ChipButton(
                onClick = toggleTotalParSum,
                label = stringResource(R.string.total_par_sum),
                subLabel = stringResource(if (showTotalParSum) R.string.setting_on else R.string.setting_off),
            )
        }
        scope.item { ListItemContent(1, toggleDateFormat, dateFormat) }
        // The interval is in milliseconds and shows as whole seconds by integer division. For
        // example, 10000 shows 10 and 2500 shows 2.
        scope.item {
            ChipButton(
                onClick = toggleGpsInterval,
                label = stringResource(R.string.gps_update_interval),
                // No interval means the location is not followed.
                subLabel = if (gpsInterval == 0L) stringResource(R.string.setting_off)
                else stringResource(R.string.gps_interval_seconds, gpsInterval / 1000),
            )
        }
        scope.item { ListItemContent(2, toggleScreenMode, screenMode) }
        // screenOrientation indexes orientation_values directly, so it must lie within that array.
        scope.item {
            ChipButton(
                onClick = toggleScreenOrientation,
                label = stringResource(R.string.screen_orientation),
                // The stored value is the activity's requested orientation: landscape or portrait.
                subLabel = stringArrayResource(R.array.orientation_values)[screenOrientation],
            )
        }
    }
}
