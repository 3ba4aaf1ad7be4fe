/*
 * Tests SettingsFragment inside the running app through Screen. Tapping a settings row opens a
 * list dialog, a DialogFragment added to the fragment's child manager under a tag. listDialog
 * finds that dialog by its tag and pick clicks a row by position. After each pick the tests check
 * both the value kept in Settings and what the screen shows. Each dialog lookup follows a settle,
 * because the dialog fragment is shown asynchronously and the cast fails until it exists.
 */
package se.galriria.discgolf.settings

import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.telephony.TelephonyManager
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import se.galriria.discgolf.R
import se.galriria.discgolf.settings.display.Orientation

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    private fun Fragment.listDialog(tag: String) = (childFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog

    /**
     * Position and id are given the same value, and no row view is passed.
     */
    private fun AlertDialog.pick(index: Int) = listView.performItemClick(null, index, index.toLong())

    @Test
    fun changesAreKeptAndShown() {
        val screen = Screen(R.id.settingsFragment)
        val fragment = screen.fragment<SettingsFragment>()
        val settings = fragment.settings()

        fragment.find<CompoundButton>(R.id.settingsVibration).performClick()
        // A single click turns vibration off, so it starts on.
        assertFalse(settings.vibration)

        fragment.find<View>(R.id.unit).performClick()
        screen.settle()
        // Position 1 of the unit list is feet.
        fragment.listDialog("dialog_settings").pick(1)
        screen.settle()
        assertEquals(DistanceFormatter.DistanceUnit.FEET, settings.distanceUnit)
        assertEquals("Feet", fragment.find<SettingsView>(R.id.unit).description)

        fragment.find<View>(R.id.screenOrientation).performClick()
        screen.settle()
        fragment.listDialog("dialog_settings").pick(2)
        screen.settle()
        assertEquals(Orientation.PORTRAIT_ALWAYS, settings.screenOrientation)
        // The chosen orientation is applied to the activity right away.
        screen.scenario.onActivity { assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, it.requestedOrientation) }
    }

    @Test
    fun theCountryComesFromTheNetworkAndReplacingItAsksFirst() {
        val screen = Screen(R.id.settingsFragment)
        val fragment = screen.fragment<SettingsFragment>()
        val location = fragment.find<TextView>(R.id.settingsCachedLocation)
        assertEquals(fragment.getString(R.string.setting_location_not_set), location.text.toString())

        // The network country ISO is set before the tap, and the tap turns "se" into "Sweden".
        shadowOf(fragment.requireContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setNetworkCountryIso("se")
        fragment.find<View>(R.id.locationGroup).performClick()
        assertEquals("Sweden", location.text.toString())

        // A set country is replaced only once the user agrees; then the user picks one, and a state where needed.
        fragment.find<View>(R.id.changeLocation).performClick()
        screen.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        screen.settle()
        assertEquals("Sweden", location.text.toString())
        fragment.find<View>(R.id.changeLocation).performClick()
        screen.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screen.settle()
        // pick takes a list position, and the US constant is one more than its position in the
        // country list.
        fragment.listDialog("dialog_select_country").pick(Settings.US - 1)
        screen.settle()
        // Picking the US opens the state dialog as well.
        assertNotNull(fragment.childFragmentManager.findFragmentByTag("dialog_select_state"))
        // Position 4 of the state list is California.
        fragment.listDialog("dialog_select_state").pick(4)
        screen.settle()
        assertEquals("California", location.text.toString())
    }
}
