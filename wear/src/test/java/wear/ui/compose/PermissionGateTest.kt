/*
 * Tests the notification permission gate in front of the watch app. Two extension helpers read
 * values from inside the running activity: the stored has-shown-rationale flag, and the
 * permissions in the last request Robolectric recorded. waitForText polls because the gate renders
 * nothing until its flag is read. The tests cover a first denial, then a due rationale followed by
 * one the system no longer offers, where the button opens the app's system settings. They also
 * cover the ongoing notification raised and removed through CallbackDispatcher.
 */
package wear.ui.compose

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.provider.Settings
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.dispatch.CallbackDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.galriria.discgolf.wear.ui.WearActivity

@RunWith(RobolectricTestRunner::class)
class PermissionGateTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun ActivityScenario<WearActivity>.rationaleShown(): Boolean? {
        lateinit var store: RationaleStore
        onActivity { store = it.viewModel.permissionStore }
        // Null until the flag has been written at least once.
        return runBlocking { store.dataStore.data.first()[RationaleStore.hasShownRationaleKey] }
    }

    private fun ActivityScenario<WearActivity>.lastRequestedPermissions(): List<String> {
        var permissions = listOf<String>()
        // Robolectric records the last permission request on the shadow activity instead of
        // showing a system dialog.
        onActivity { permissions = shadowOf(it).lastRequestedPermission.requestedPermissions.toList() }
        return permissions
    }

    /** Waits for the gate, which shows nothing until the stored flag has been read. */
    private fun waitForText(text: String) = compose.waitUntil(5000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun aFirstDenialShowsTheRationaleAndAsksThenTheGrantLeadsOnToTheApp() {
        val scenario = ActivityScenario.launch(WearActivity::class.java)
        // With no permission granted, the gate asks at launch and shows its rationale text.
        waitForText("Allow Disc Golf to show notifications")
        assertEquals(listOf(POST_NOTIFICATIONS), scenario.lastRequestedPermissions())

        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        // Pausing and resuming makes the gate check the permission again, now granted.
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)

        compose.onNodeWithText("Allow Disc Golf to show notifications").assertDoesNotExist()
        // Granted, the rationale is due again should the permission be taken back.
        compose.waitUntil(5000) { scenario.rationaleShown() == false }
    }

    @Test
    fun aDueRationaleIsMarkedShownAndAfterTheLastDenialTheButtonLeadsToTheSettings() {
        // Makes the system report that a rationale should be shown, so the gate's button asks
        // again.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(POST_NOTIFICATIONS, true)
        val scenario = ActivityScenario.launch(WearActivity::class.java)
        compose.onNodeWithText("Allow notifications").performClick()
        assertEquals(listOf(POST_NOTIFICATIONS), scenario.lastRequestedPermissions())
        compose.waitUntil(5000) { scenario.rationaleShown() == true }
        // The button asks; the settings open only when the system offers no rationale any more.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS })

        // Denied again, the system offers no rationale any more.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(POST_NOTIFICATIONS, false)
        // Recreation makes the gate read the system's changed rationale answer.
        scenario.recreate()
        // Drops every intent started so far, so the next one read is the one the click starts.
        while (shadowOf(app).nextStartedActivity != null) continue
        waitForText("Notifications")
        // With no rationale offered any more, the button opens the app details settings instead of
        // asking.
        compose.onNodeWithText("Notifications", substring = true).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun theOngoingNotificationStaysWhileAGameIsPlayed() {
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        ActivityScenario.launch(WearActivity::class.java).onActivity {
            // Invoking with null returns the effect's cleanup. While it is held, notification
            // 12345679 must carry FLAG_ONGOING_EVENT, and disposing it must leave no
            // notifications.
            val cleanup = CallbackDispatcher(it, 2).invoke(null) as DisposableEffectResult
            assertTrue(notifications.getNotification(12345679).flags and Notification.FLAG_ONGOING_EVENT != 0)
            cleanup.dispose()
            assertEquals(0, notifications.size())
        }
    }
}
