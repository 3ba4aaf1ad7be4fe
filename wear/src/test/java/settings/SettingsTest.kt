/*
 * Tests the watch settings screen against its stored values. The first test shows the settings
 * route inside WearActivity and clicks every entry once. It then checks the DataStore, the
 * process-wide distance unit, the keep-screen-on flag, and the orientation taken after recreation.
 * The second test checks that a SettingsViewModel passed in is the one the screen drives. The
 * third checks that values in the old DGWear shared preferences are carried into the repository
 * and the old file is emptied.
 */
package settings

import android.app.Application
import android.content.Context
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.prefs.DateFormatter
import app.prefs.SettingsRepository
import app.prefs.ThemeSetting
import app.units.DistanceUnit
import app.units.DistanceUnitStore
import androidx.activity.compose.setContent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.galriria.discgolf.wear.ui.WearActivity
import wear.ui.compose.ScreenContentBuilder

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun eachToggleChangesTheStoredValueAndWhatTheScreenShows() {
        lateinit var activity: WearActivity
        val scenario = ActivityScenario.launch(WearActivity::class.java)
        scenario.onActivity {
            // Kept so that the repository and the window can be read after onActivity returns.
            activity = it
            // The screen mode reaches the route as the navigation passes it.
            it.setContent { ScreenContentBuilder(it.viewModel.settings.screenMode.collectAsState(ThemeSetting.AUTO)).SettingsScreenContent() }
        }
        val settings = activity.viewModel.settings
        // Each triple is a label with the value shown before and after one click. Scrolling first
        // brings the row into the composed list, and the wait lets the store write and re-emit
        // before the next row.
        for ((label, before, after) in listOf(
            Triple("Autoplay holes", "On", "Off"),
            Triple("Distance unit", "Meters", "Feet"),
            Triple("Total par", "On", "Off"),
            Triple("Date format", "Time ago", "Exact date"),
            Triple("GPS interval", "Every 10 s", "Every 30 s"),
            Triple("Screen mode", "Auto", "Light"),
            Triple("Orientation", "Landscape", "Portrait"),
        )) {
            compose.onNode(hasScrollAction()).performScrollToNode(hasText(label))
            compose.onNode(hasText(label) and hasText(before)).performClick()
            compose.waitUntil(5000) { compose.onAllNodes(hasText(label) and hasText(after)).fetchSemanticsNodes().isNotEmpty() }
        }
        val stored = runBlocking { settings.dataStore.data.first() }
        // Expected values follow the click order: autoplay and total par off, distance unit, date
        // format, screen mode and orientation at 1, and the GPS interval as 30000 ms for the shown
        // 30 s.
        assertEquals(
            listOf(false, 1, false, 1, 30000L, 1, 1),
            listOf(SettingsRepository.autoplayHolesKey, SettingsRepository.distanceUnitKey,
                SettingsRepository.showTotalParSumKey, SettingsRepository.dateFormatKey, SettingsRepository.gpsIntervalKey,
                SettingsRepository.screenModeKey, SettingsRepository.orientationKey).map { stored[it] },
        )
        // The distance unit change also reaches the process-wide DistanceUnitStore, not only the
        // stored key.
        assertEquals(DistanceUnit.FEET, DistanceUnitStore.current.unit)

        // Always on keeps the screen on while the settings are shown.
        compose.onNode(hasText("Screen mode")).performClick()
        // A second click moves Screen mode on from Light to Always on.
        compose.waitUntil(5000) { compose.onAllNodes(hasText("Always on")).fetchSemanticsNodes().isNotEmpty() }
        // Lets the window flag be applied before it is read.
        compose.waitForIdle()
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)

        // Started again, the app takes the stored orientation.
        scenario.recreate()
        // 1 is Android's portrait orientation, the value stored above; the check repeats until the
        // recreated activity has applied it.
        compose.waitUntil(5000) { var portrait = false; scenario.onActivity { portrait = it.requestedOrientation == 1 }; portrait }
    }

    @Test
    @Config(application = Application::class)
    fun aViewModelGivenToTheScreenIsTheOneItUses() {
        // With a plain Application in place of the app's own, the repository and view model are
        // built by hand, so the screen can only use the one passed in.
        val settings = SettingsRepository(ApplicationProvider.getApplicationContext())
        val viewModel = SettingsViewModel(settings)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { SettingsScreen(viewModel) }
        compose.onNode(hasText("Autoplay holes") and hasText("On")).performClick()
        compose.waitUntil(5000) { compose.onAllNodes(hasText("Autoplay holes") and hasText("Off")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    @Config(application = Application::class)
    fun theOldPreferencesFileIsMovedIntoTheStore() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Writes the old key names and int codes; commit writes synchronously, so initialize sees
        // them.
        val old = context.getSharedPreferences("DGWear", Context.MODE_PRIVATE)
        old.edit().putBoolean("autoplay_holes", false).putBoolean("show_total_player_par_sum", false)
            .putInt("distance_unit", 1).putLong("gps_interval", 60000L).putInt("orientation", 1)
            .putInt("screen_mode", 3).putInt("date_format", 1).commit()

        val settings = SettingsRepository(context)
        // initialize performs the move from the old preferences into the store.
        settings.initialize()

        // The old int codes come back as typed values: screen_mode 3 becomes
        // ThemeSetting.ON_IN_SCORECARD and date_format 1 becomes DateFormatter.EXACT_DATE.
        assertEquals(
            listOf(false, false, 1, 60000L, 1, ThemeSetting.ON_IN_SCORECARD, DateFormatter.EXACT_DATE),
            listOf(settings.autoplayHoles, settings.showTotalParSum, settings.distanceUnit, settings.gpsInterval,
                settings.screenOrientation, settings.screenMode, settings.dateFormat).map { it.first() },
        )
        // The moved distance unit of 1 also sets the process-wide unit to feet.
        assertEquals(DistanceUnit.FEET, DistanceUnitStore.current.unit)
        // The old preferences are emptied once moved, so nothing remains to be moved again.
        assertTrue(old.all.isEmpty())
    }
}
