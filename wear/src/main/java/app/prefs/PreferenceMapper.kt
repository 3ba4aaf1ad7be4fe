/*
 * Converts each value from an upstream flow into one setting value, using the rule picked by
 * selector. Selectors 0 to 6 read one key from a Preferences snapshot and fall back to a default
 * when the key is unset. Selector 7 turns the rationale flag into a ShownState, and 8 and 9 test
 * whether a Date is present. SettingsRepository wraps one instance in a flow builder for each
 * setting, so every snapshot the data store emits is converted once for each collector.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import app.prefs.SettingsRepository.Companion.autoplayHolesKey
import app.prefs.SettingsRepository.Companion.dateFormatKey
import app.prefs.SettingsRepository.Companion.defaultDateFormat
import app.prefs.SettingsRepository.Companion.defaultDistanceUnit
import app.prefs.SettingsRepository.Companion.defaultScreenMode
import app.prefs.SettingsRepository.Companion.distanceUnitKey
import app.prefs.SettingsRepository.Companion.gpsIntervalKey
import app.prefs.SettingsRepository.Companion.orientationKey
import app.prefs.SettingsRepository.Companion.screenModeKey
import app.prefs.SettingsRepository.Companion.showTotalParSumKey
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector
import wear.ui.compose.RationaleStore
import wear.ui.compose.ShownState

// Transforms each upstream value by the rule chosen with selector and passes it on.
class PreferenceMapper (private val downstream: FlowCollector<Any?>, private val selector: Int): FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {

        when (selector) {

            0 -> downstream.emit((value as Preferences)[autoplayHolesKey] ?: true)
            1 -> downstream.emit((value as Preferences)[showTotalParSumKey] ?: true)
            2 -> downstream.emit((value as Preferences)[distanceUnitKey] ?: defaultDistanceUnit)
            // With no stored interval, 10000L is emitted.
            3 -> downstream.emit((value as Preferences)[gpsIntervalKey] ?: 10000L)
            4 -> downstream.emit((value as Preferences)[orientationKey] ?: 0)
            // The stored int is used as an index into the enum entries, so it must be a valid
            // ordinal. With the key unset, AUTO's ordinal is used, which gives ThemeSetting.AUTO.
            5 -> downstream.emit(ThemeSetting.entries[(value as Preferences)[screenModeKey] ?: defaultScreenMode.ordinal])
            6 -> downstream.emit(DateFormatter.entries[(value as Preferences)[dateFormatKey] ?: defaultDateFormat.ordinal])
            // Only an explicit true counts as shown; a missing key or false gives HAS_NOT_SHOWN.
            7 -> downstream.emit(
                if ((value as Preferences)[RationaleStore.hasShownRationaleKey] == true)
                    ShownState.HAS_SHOWN
                else ShownState.HAS_NOT_SHOWN)
            // Branches 8 and 9 both emit true for a present Date and false for null.
            8 -> downstream.emit((value as Date?) != null)
            9 -> downstream.emit((value as Date?) != null)
            else -> value?.let {
                downstream.emit(it)
            }
        }
    }
}
