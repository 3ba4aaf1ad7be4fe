/*
 * Robolectric tests of the backups row, using the local CourseServer, the work manager's test
 * driver and the sign-in helper inherited from Backups. A paying user's tap queues a sync, which
 * runSync lets run. The test then checks the server's stored players, the saved sync date and the
 * row's text after recreation. A signed-out user gets a hidden row, and an unpaid user gets a
 * prompt.
 */
package se.galriria.discgolf.menu

import android.view.View
import android.widget.TextView
import androidx.work.WorkInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.galriria.discgolf.R
import se.galriria.discgolf.data.PlayerRepository
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.settings.Screen
import se.galriria.discgolf.settings.find

@RunWith(RobolectricTestRunner::class)
class BackupsFragmentTest : Backups() {
    /**
     * Stops the server and clears recorded purchases after each test.
     */
    @After
    fun after() = stop()

    private fun Screen.syncText() = fragment<BackupsFragment>().find<TextView>(R.id.syncText).text.toString()

    @Test
    fun aPayingUsersTapBacksThePhoneUpAndTellsWhen() {
        val user = signIn("anna@example.com", paying = true)
        stored { PlayerRepository(it.playerDao()).save(Player(name = "Anna")) }
        val screen = Screen(R.id.backupsFragment)
        // Before any sync, the row reports that none has run.
        screen.settle { screen.syncText() == app.getString(R.string.backups_sync_never) }

        // Tapping the fragment's root view queues the sync that runSync then releases.
        screen.fragment<BackupsFragment>().requireView().performClick()
        assertEquals(WorkInfo.State.SUCCEEDED, runSync())
        // The server keeps the player's name in the user's players file.
        assertTrue(kept(user, "players").contains("Anna"))
        assertTrue(settings.serverSyncDate > 0)
        // Recreating the activity rebuilds the row, which then reads the saved sync date.
        screen.scenario.recreate()
        screen.settle { screen.syncText().startsWith("Last synced") }
    }

    @Test
    fun theRowTellsTheSignedOutAndTheUnpaidWhyThereIsNoBackup() {
        val screen = Screen(R.id.backupsFragment)
        screen.settle()
        // Without sign-in, the row is hidden.
        assertEquals(View.GONE, screen.fragment<BackupsFragment>().requireView().visibility)

        signIn("bo@example.com", paying = false)
        // A new screen after sign-in, so the row reads the signed-in state.
        val signedIn = Screen(R.id.backupsFragment)
        signedIn.settle { signedIn.syncText() == app.getString(R.string.backups_click_to_enabled) }
        assertEquals(View.VISIBLE, signedIn.fragment<BackupsFragment>().requireView().visibility)
    }
}
