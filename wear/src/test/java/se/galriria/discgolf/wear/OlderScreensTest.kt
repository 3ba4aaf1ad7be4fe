/*
 * Robolectric tests of the view-based screens: the error screen with its message and link, the
 * orientation picker that stores its choice and is skipped once set, and the pager that pages
 * holes from the starting hole, autoplays and locks the game. Each test builds its activity with
 * Robolectric.buildActivity. The pager test also creates a TestPhone and idles the main looper
 * until the locked game reaches it. unlink resets the shared link after every test.
 */
package se.galriria.discgolf.wear

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.prefs.SettingsRepository
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import com.google.android.gms.wearable.DeviceLink
import scorecard.TestPhone
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.Hole
import se.galriria.discgolf.model.HoleResults
import se.galriria.discgolf.model.PlayedHoles
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.PlayerHoleResults
import se.galriria.discgolf.wear.ui.WearActivity
import se.galriria.discgolf.wear.ui.error.ErrorActivity
import se.galriria.discgolf.wear.ui.orientation.SelectOrientationActivity
import se.galriria.discgolf.wear.ui.scorecard.GamePagerActivity

@RunWith(RobolectricTestRunner::class)
class OlderScreensTest {
    /**
     * JUnit runs After methods even when a test fails, so a failed test still resets the link.
     */
    @After
    fun unlink() = DeviceLink.reset()

    @Test
    fun theErrorScreenShowsItsMessageAndOpensItsLink() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ErrorActivity::class.java)
            .putExtra("title", "No phone").putExtra("message", "Open the app <b>on the phone</b>").putExtra("url", "https://example.org/help")
        val activity = Robolectric.buildActivity(ErrorActivity::class.java, intent).setup().get()
        assertEquals("No phone", activity.findViewById<TextView>(R.id.titleView)!!.text.toString())
        // The message holds bold markup, yet the view's plain text is expected without the tags.
        assertEquals("Open the app on the phone", activity.findViewById<TextView>(R.id.messageView)!!.text.toString())
        activity.findViewById<TextView>(R.id.launchButton)!!.performClick()
        // The launch button starts an activity whose data is the url extra parsed as a Uri.
        assertEquals(Uri.parse("https://example.org/help"), shadowOf(activity).nextStartedActivity.data)
        // Started from resource ids, the screen gets the link as well.
        ErrorActivity.Launcher.startFromResources(ErrorActivity.launcher, activity, R.string.sync_error_title, R.string.unexpected_error_retry, "https://example.org/help", 0)
        // Started from resource ids, the intent must still carry the url as its extra.
        assertEquals("https://example.org/help", shadowOf(activity).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun theChosenOrientationReachesTheSettingsAndIsAskedOnce() {
        val activity = Robolectric.buildActivity(SelectOrientationActivity::class.java).setup().get()
        // Clicking the second button is expected to store orientation 1 and open WearActivity.
        activity.findViewById<TextView>(R.id.secondButton)!!.performClick()
        val deadline = System.currentTimeMillis() + 5000
        // Idles the main looper until the activity finishes, giving up after five seconds so that
        // a hang fails the assertions below instead of blocking the run.
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WearActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val settings = (activity.application as WearApp).appComponent
        // The stored orientation is read once from the flow with first.
        assertEquals(1, runBlocking { settings.screenOrientation.first() })

        val again = Robolectric.buildActivity(SelectOrientationActivity::class.java).setup().get()
        // With an orientation now stored, a second launch finishes straight away.
        assertTrue(again.isFinishing)
    }

    @Test
    fun thePagerPagesTheHolesFromTheStartingHoleAndLocksTheGame() {
        val holes = listOf(Hole(number = 1, par = 3), Hole(number = 2, par = 4), Hole(number = 3, par = 5))
        val course = Course(name = "Park", holes = holes)
        val results = PlayerHoleResults(Player(id = 7, name = "Ann"), HoleResults.createFrom(holes))
        // startingHoleIndex 1 makes hole 2 the first page.
        val game = Game(course = course, playedHoles = PlayedHoles(course), playerHoleResults = listOf(results)).copy(startingHoleIndex = 1)
        val app = ApplicationProvider.getApplicationContext<WearApp>()
        // Autoplay is stored before the activity starts, so the pager sees it from the first page.
        runBlocking { app.appComponent.dataStore.edit { it[SettingsRepository.autoplayHolesKey] = true } }
        // Reset comes before the phone registers, so its node is on a fresh link.
        DeviceLink.reset()
        val phone = TestPhone(app)
        val intent = Intent(app, GamePagerActivity::class.java).putExtra("game", game)
        val screen = Robolectric.buildActivity(GamePagerActivity::class.java, intent).setup()
        val activity = screen.get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        // three holes, the summary, lock and quit cards
        assertEquals(6, pager.adapter!!.itemCount)
        // Scrolls to the position and then measures and lays out at 320 by 320, so a view holder
        // for that position exists before it is looked up.
        fun page(position: Int) = pager.run { scrollToPosition(position); measure(0, 0); layout(0, 0, 320, 320); findViewHolderForAdapterPosition(position)!!.itemView }
        assertEquals("Hole 2 · Par 4", page(0).findViewById<TextView>(R.id.holeTitle)!!.text.toString())
        // The third page wraps round to hole 1.
        assertEquals("Hole 1 · Par 3", page(2).findViewById<TextView>(R.id.holeTitle)!!.text.toString())

        // Settled on the second page, autoplay marks the hole shown there played.
        pager.smoothScrollToPosition(1)
        // Two seconds of looper time let the smooth scroll settle and autoplay run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Only index 2 is played: page 1 shows the third hole, and page 0, shown first, was never
        // marked.
        assertEquals(listOf(false, false, true), (0..2).map { activity.getGame().playedHoles.hasPlayed(it) })

        // Page 4 is the lock card, after the three holes and the summary.
        page(4).findViewById<TextView>(R.id.lockButton)!!.performClick()
        assertTrue(activity.isFinishing)
        // The test expects 42001 under RESULT_KEY together with RESULT_OK.
        assertEquals(42001, shadowOf(activity).resultIntent.getIntExtra("RESULT_KEY", 0))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The locked game, every hole played, reaches the phone after the screen is gone.
        screen.pause().stop().destroy()
        val deadline = System.currentTimeMillis() + 5000
        // Idles the looper until some received update is locked, for at most five seconds.
        while (phone.updates.none { it.isLocked } && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idle()
        // All three holes arrive as played, though autoplay had marked only the third.
        assertEquals("111", phone.updates.last().playedHoles)
    }
}
