/*
 * End-to-end Robolectric tests of the watch scorecard. Each one drives WearActivity against a
 * TestPhone that answers the data-link requests with games and records every GameUpdate the watch
 * sends. start resets the link, grants notification and location permissions, and only then
 * creates the phone. openGame stores the autoplay and screen-mode settings before clicking into
 * the scorecard. sent waits for idle before reading the latest update, so many assertions check
 * what the phone received as well as what the screen shows.
 */
package scorecard

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.WindowManager
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performRotaryScrollInput
import androidx.compose.ui.test.performTouchInput
import app.prefs.DateFormatter
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.test.core.app.ActivityScenario
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.prefs.SettingsRepository
import app.prefs.ThemeSetting
import kotlinx.coroutines.runBlocking
import com.google.android.gms.wearable.DeviceLink
import java.text.DateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scorecard.playerhole.dayMonthFormat
import se.galriria.discgolf.wear.api.model.GameUpdate
import se.galriria.discgolf.wear.ui.WearActivity

/** Each job of the scorecard, run from the select-game screen on a game the phone sent. */
@RunWith(RobolectricTestRunner::class)
class ScorecardTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var phone: TestPhone

    @Before
    fun start() {
        // Reset comes before TestPhone is built, so the node the phone registers belongs to this
        // test's fresh link.
        DeviceLink.reset()
        // The location and notification tests depend on these grants being in place before any
        // activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        phone = TestPhone(app)
    }

    private fun openGame(autoplay: Boolean = true, screenMode: ThemeSetting = ThemeSetting.AUTO): WearActivity {
        lateinit var shown: WearActivity
        ActivityScenario.launch(WearActivity::class.java).onActivity { activity ->
            shown = activity
            // runBlocking waits for the DataStore edit inside onActivity, so the settings are
            // stored before the scorecard is opened below.
            runBlocking {
                activity.viewModel.settings.dataStore.edit {
                    it[SettingsRepository.autoplayHolesKey] = autoplay
                    it[SettingsRepository.screenModeKey] = screenMode.ordinal
                }
            }
        }
        // waitForIdle lets the first composition and any autoplay update settle before the caller
        // asserts.
        compose.onNodeWithContentDescription("Open scorecard").performClick()
        compose.waitForIdle()
        return shown
    }

    private fun back(activity: WearActivity) {
        // Back is expected to land on the select-game screen, which the assertion below checks
        // before the caller tests what leaving the scorecard undid.
        activity.onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
        compose.onNodeWithContentDescription("Open scorecard").assertIsDisplayed()
    }

    /** The control just above its caption. */
    private fun over(caption: String): SemanticsNodeInteraction {
        // The caption's bounds are read once, and each clickable node is then matched against
        // them.
        val label = first(caption).fetchSemanticsNode().boundsInRoot
        return compose.onNode(hasClickAction() and SemanticsMatcher("just above $caption") {
            val box = it.boundsInRoot
            // A control matches if the caption's horizontal center lies within its width and its
            // bottom edge is at or above the caption's top but less than 20 pixels above it. For a
            // caption with top 200 and center x 80, a control spanning x 40 to 120 with bottom 190
            // matches, while one with bottom 175 does not.
            label.center.x in box.left..box.right && box.bottom <= label.top && box.bottom > label.top - 20
        })
    }

    /**
     * Takes the first of possibly several matching nodes, since labels such as the plus sign
     * appear once per player.
     */
    private fun first(text: String) = compose.onAllNodesWithText(text)[0]

    private fun nextPage() {
        // A slow one-second swipe left moves forward one page.
        compose.onRoot().performTouchInput { swipeLeft(durationMillis = 1000) }
        compose.waitForIdle()
    }

    private fun shown(text: String) = first(text).assertIsDisplayed()

    private fun sent(): GameUpdate {
        compose.waitForIdle()
        // last() throws NoSuchElementException if the watch has sent nothing yet.
        return phone.updates.last()
    }

    @Test
    fun theGameListShowsTheDateInTheChosenFormat() {
        lateinit var activity: WearActivity
        ActivityScenario.launch(WearActivity::class.java).onActivity { activity = it }
        compose.onNodeWithContentDescription("Open scorecard").assertIsDisplayed()
        runBlocking { activity.viewModel.settings.dataStore.edit { it[SettingsRepository.dateFormatKey] = DateFormatter.EXACT_DATE.ordinal } }
        // TestPhone.game passes 2000 as one of its timestamps, and the list must show it in the
        // short date-and-time format once the exact-date setting is stored.
        compose.onNodeWithText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(2_000)), substring = true).assertIsDisplayed()
    }

    @Test
    fun opensLoadingErrorAndLoaded() {
        openGame()
        // The default game opens on hole 1 at par 4.
        shown("1")
        shown("Par 4")
        // Sending an empty list is expected to leave the scorecard on its loading text until games
        // arrive again.
        phone.games = emptyList()
        phone.sendGames()
        shown("Loading game…")
        phone.games = listOf(TestPhone.game())
        phone.sendGames()
        shown("Par 4")
        // With the link reset, the next stroke change is expected to end in the error message.
        DeviceLink.reset()
        first("➕").performClick()
        shown("Something went wrong. Open the app again to retry.")
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun pagesThroughTheHolesInPlayOrderBySwipeAndRotary() {
        // start = 1 begins play on the second hole, so the pages run 2, 3, 1.
        phone.games = listOf(TestPhone.game(start = 1))
        openGame()
        shown("2")
        nextPage()
        shown("3")
        val width = compose.onRoot().fetchSemanticsNode().size.width.toFloat()
        // A horizontal rotary scroll of one screen width moves one more page, to hole 1 in play
        // order.
        compose.onRoot().performRotaryScrollInput { rotateToScrollHorizontally(width) }
        shown("1")
    }

    @Test
    fun strokesStayWithinOneToNinetyNine() {
        // Starting the first hole at 98 lets one press reach the upper bound of 99.
        phone.games = listOf(TestPhone.game(anna = listOf(98, 1, 4)))
        openGame()
        first("➕").performClick()
        shown("Par 99")
        // Each change reaches the phone at once, as the first player's full list of strokes.
        assertEquals(listOf(99, 1, 4), sent().results[0].results)
        // At 99 the plus button disables; on the next page, whose hole sits at 1, the minus button
        // does.
        first("➕").assertIsNotEnabled()
        first("➖").performClick()
        shown("Par 98")
        assertEquals(listOf(98, 1, 4), sent().results[0].results)
        nextPage()
        shown("Par 1")
        first("➖").assertIsNotEnabled()
    }

    @Test
    fun autoplayMarksTheHoleOfThePage() {
        // With hole 1 already played and play starting at hole 2, opening marks hole 2 and the
        // swipe marks hole 3.
        phone.games = listOf(TestPhone.game(start = 1, played = "100"))
        openGame()
        assertEquals("110", sent().playedHoles)
        nextPage()
        assertEquals("111", sent().playedHoles)
    }

    @Test
    fun aHoleIsMarkedPlayedByHand() {
        openGame(autoplay = false)
        // With autoplay off, opening sends nothing; only the click on the par label marks hole 1.
        assertTrue(phone.updates.isEmpty())
        first("Par 4").performClick()
        assertEquals("100", sent().playedHoles)
    }

    @Test
    fun extrasFollowTheirRules() {
        openGame(autoplay = false)
        // Clicks the only toggleable node before the extras are looked up by their captions.
        compose.onNode(isToggleable()).performClick()
        // Bullseye turns circle hit on with it, and the phone receives circle hit for the first
        // hole.
        over("Bullseye").performClick()
        over("Circle hit").assertIsOn()
        assertEquals(true, sent().results[0].circleHit[0])
        over("C1 putt").performClick()
        // Choosing C2 after C1 leaves only the outside putt set.
        over("C2 putt").performClick()
        assertEquals(listOf(false, true), listOf(sent().results[0].insidePutt[0], sent().results[0].outsidePutt[0]))
        // OB switches between 1 and 0 rather than counting up.
        over("OB").performClick()
        assertEquals(1, sent().results[0].outOfBounds[0])
        over("OB").performClick()
        assertEquals(0, sent().results[0].outOfBounds[0])
    }

    @Test
    fun theGameIsUnlockedAndLocked() {
        // Holes 1 and 2 are played; three swipes pass the three holes to reach the lock page.
        phone.games = listOf(TestPhone.game(played = "110"))
        openGame(autoplay = false)
        repeat(3) { nextPage() }
        shown("Lock the game?")
        over("Unlock").performClick()
        assertEquals(false, sent().isLocked)
        // The button captioned Keep sends a locked game with every hole played, after which the
        // lock prompt is gone and the results page shows.
        over("Keep").performClick()
        assertEquals(listOf(true, "111"), listOf(sent().isLocked, sent().playedHoles))
        compose.onAllNodesWithText("Lock the game?").assertCountEquals(0)
        shown("Results")
        // Back on a hole, the locked game's plus button is disabled.
        compose.onRoot().performTouchInput { swipeRight(durationMillis = 1000) }
        first("➕").assertIsNotEnabled()
    }

    @Test
    fun resultsAreRankedByTheGameType() {
        // Under the type shown as Match play, the second player wins holes 1 and 2 and loses hole
        // 3, so finishes one hole up and must be drawn above.
        phone.games = listOf(TestPhone.game(type = 1, anna = listOf(5, 5, 4), bo = listOf(4, 4, 5), played = "111"))
        openGame()
        // Four swipes pass the three holes and the lock page to reach the results.
        repeat(4) { nextPage() }
        shown("Match play")
        fun top(name: String) = first(name).getBoundsInRoot().top
        assertTrue(top("Bo") < top("Anna"))
    }

    @Test
    fun distancesFollowTheWatchOrElseTheElapsedTime() {
        openGame()
        shown("100 m")
        // The fix is 0.00045 degrees north of the tee, about 50 m, halfway to a basket 100 m
        // north.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 59.30045; longitude = 18.0; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        shown("50 m from tee")
        shown("50 m to basket")
        nextPage()
        // The second hole has no locations, so the page shows the time elapsed since the game's
        // 1000 ms timestamp, in whole days.
        shown("${(System.currentTimeMillis() - 1_000) / 86_400_000}d")
    }

    @Test
    fun ambientModeReplacesTheControlsWithTheTime() {
        openGame()
        // With the screen off, the stroke buttons disappear and today's date shows in the
        // day-month format; with the screen on again, they return enabled.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        compose.onAllNodesWithText("➕").assertCountEquals(0)
        shown(dayMonthFormat.format(Date()))
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        first("➕").assertIsEnabled()
    }

    @Test
    fun theScreenModeKeepsTheScreenOnWhileTheScorecardShows() {
        val activity = openGame(screenMode = ThemeSetting.ON_IN_SCORECARD)
        // The flag is read from the window on each call, so every check sees the current
        // attributes.
        fun keptOn() = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
        assertTrue(keptOn())
        back(activity)
        assertFalse(keptOn())
        // Switching to AUTO while on the list and then reopening must leave the flag clear.
        runBlocking { activity.viewModel.settings.dataStore.edit { it[SettingsRepository.screenModeKey] = ThemeSetting.AUTO.ordinal } }
        compose.onNodeWithContentDescription("Open scorecard").performClick()
        shown("Par 4")
        assertFalse(keptOn())
    }

    @Test
    fun theOngoingNotificationStaysWhileTheScorecardShows() {
        val activity = openGame()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The test expects an ongoing notification under id 12345679 while the scorecard shows,
        // and none after going back.
        assertTrue(notifications.getNotification(12345679).flags and Notification.FLAG_ONGOING_EVENT != 0)
        back(activity)
        assertNull(notifications.getNotification(12345679))
    }
}
