/*
 * Checks the watch's start flow with no phone present: the game list load fails, and a resume
 * tries again with its own message. The second test replaces the activity's content so that
 * WearProgressScreen is shown with each progress state in turn and its title checked.
 */
package se.galriria.discgolf.wear

import android.Manifest
import android.app.Application
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.ui.selectgame.LevelProgressState
import app.ui.selectgame.LoadingProgressState
import app.ui.selectgame.WearProgressScreen
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.galriria.discgolf.wear.ui.WearActivity

@RunWith(RobolectricTestRunner::class)
class WearStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun withoutAPhoneTheGameListEndsInAnErrorAndResumingLoadsAgain() {
        // Granted so the notification gate lets the game list through.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = ActivityScenario.launch(WearActivity::class.java)

        compose.onNodeWithText("Could not load games").assertIsDisplayed()

        // Stepping down to STARTED and back to RESUMED passes through a pause and a resume, which
        // must refresh the list. With no phone, the refresh fails with a message distinct from the
        // first load's.
        activity.moveToState(Lifecycle.State.STARTED)
        activity.moveToState(Lifecycle.State.RESUMED)
        compose.onNodeWithText("Could not refresh games").assertIsDisplayed()
    }

    @Test
    fun eachProgressStateShowsItsOwnTitle() {
        val activity = ActivityScenario.launch(WearActivity::class.java)
        // setContent replaces whatever the app showed, so only the progress screen is on show when
        // its title is checked.
        activity.onActivity { it.setContent { WearProgressScreen(LevelProgressState()) } }
        compose.onNodeWithText("Syncing…").assertIsDisplayed()
        activity.onActivity { it.setContent { WearProgressScreen(LoadingProgressState()) } }
        compose.onNodeWithText("Loading games…").assertIsDisplayed()
    }
}
