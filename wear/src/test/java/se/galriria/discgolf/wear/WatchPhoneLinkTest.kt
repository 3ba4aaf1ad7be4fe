/*
 * Runs the watch app under Robolectric against a phone peer and checks that games flow both ways
 * over the data layer. Each test resets DeviceLink first. The main test starts a second JVM that
 * runs the phone module's PhoneLinkHost through JUnitCore, points it at the port this JVM listens
 * on, and shares a temporary JSON games file with it. waitFor polls a condition while idling the
 * main looper, so watch-side work runs between checks, and stored decodes that file to see what
 * the phone kept. The other tests use an in-process TestPhone, or a local node under the package
 * name "phone", to check version refusal and retry exhaustion.
 */
package se.galriria.discgolf.wear

import android.Manifest
import android.app.Application
import android.content.ContextWrapper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.wearable.DeviceLink
import java.io.File
import java.time.Duration
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import scorecard.TestPhone
import se.galriria.discgolf.wear.api.model.ListGamesResponse
import se.galriria.discgolf.wear.api.model.WearAppSettings
import se.galriria.discgolf.wear.ui.WearActivity

/** The watch and the phone talking over the data layer. */
@RunWith(RobolectricTestRunner::class)
class WatchPhoneLinkTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private var phone: Process? = null

    @Before
    fun start() {
        // Clears link state so nothing from an earlier test carries over into this one.
        DeviceLink.reset()
        // Granted up front so the notification permission gate does not stand between launch and
        // the game list.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun stop() {
        // Kills the phone JVM if one was started; tests that never call startPhone leave it null.
        phone?.destroy()
    }

    /** Starts the phone program, built by the phone module, in a second JVM linked to this one. */
    private fun startPhone(games: File) {
        // Resolved against the working directory, so the test must run from a module directory
        // that sits next to mobile; the compiled classes and the classpath listed in
        // test-classpath.txt are read from here.
        val mobile = File("../mobile/target").absoluteFile
        val classPath = listOf("$mobile/test-classes", "$mobile/classes", File(mobile, "test-classpath.txt").readText().trim())
        // The child reuses this JVM's java executable and gets two values: the port opened here by
        // DeviceLink.listen() as its peer, and the games file path. Its output goes to
        // phone-link.log.
        phone = ProcessBuilder(
            ProcessHandle.current().info().command().get(), "-Xmx1g",
            "-Ddevicelink.peer=127.0.0.1:${DeviceLink.listen()}", "-Dphone.games=$games",
            "-Drobolectric.usePreinstrumentedJars=false", "-cp", classPath.joinToString(File.pathSeparator),
            "org.junit.runner.JUnitCore", "se.galriria.discgolf.wear.service.PhoneLinkHost",
        ).directory(mobile.parentFile).redirectErrorStream(true).redirectOutput(File(mobile, "phone-link.log")).start()
    }

    /**
     * Reads the file fresh on each call, so it reflects writes made by the other process.
     */
    private fun stored(games: File) = Json.decodeFromString(ListGamesResponse.serializer(), games.readText())

    /**
     * Fails with "Timed out" once the deadline passes; with the default, that is 60 s after the
     * first call.
     */
    private fun waitFor(seconds: Long = 60, check: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!check()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            // Runs watch work posted to the main looper, then sleeps 20 ms so the phone process
            // can make progress.
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun phoneGamesReachTheWatchAndTheWatchsChangesAreStoredOnThePhone() {
        // Registers the watch app as a node on the link before the phone is started.
        DeviceLink.localNode(app)
        // createTempFile creates the file, so it is deleted at once; its reappearance then shows
        // that the phone is up.
        val games = File.createTempFile("phone-games", ".json").apply { delete(); deleteOnExit() }
        startPhone(games)
        waitFor { games.exists() }

        ActivityScenario.launch(WearActivity::class.java)
        // Three Ekeby rows mean the phone's games have reached the watch.
        waitFor { compose.onAllNodesWithText("Ekeby").fetchSemanticsNodes().size == 3 }

        compose.onNodeWithText("Restart last game").performClick()
        // The restart must be stored on the phone as a third game and appear on the watch as a
        // fourth Ekeby row.
        waitFor { stored(games).games.size == 3 }
        waitFor { compose.onAllNodesWithText("Ekeby").fetchSemanticsNodes().size == 4 }

        // Opens the first scorecard and raises the first score; the phone must then store a result
        // list whose first entry is 4.
        compose.onAllNodesWithContentDescription("Open scorecard")[0].performClick()
        compose.onAllNodesWithText("➕")[0].performClick()
        waitFor { stored(games).games.any { game -> game.results.any { it.results.first() == 4 } } }
    }

    @Test
    fun aPhoneOfAnotherMajorVersionIsRefused() {
        // An in-process phone that reports version "8.35"; the watch must refuse it and show none
        // of its games.
        TestPhone(app, settings = WearAppSettings(false, 835_001, "8.35"))
        ActivityScenario.launch(WearActivity::class.java)
        waitFor { compose.onAllNodesWithText("Sync error").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(0, compose.onAllNodesWithText("Lake Park").fetchSemanticsNodes().size)
    }

    @Test
    fun aPhoneThatNeverAnswersEndsInAnErrorOnceTheRetriesRunOut() {
        // The node's context reports the package name "phone", so requests go to it, but nothing
        // serves them.
        DeviceLink.localNode(object : ContextWrapper(app) {
            override fun getPackageName() = "phone"
        })
        ActivityScenario.launch(WearActivity::class.java)
        // The first try and three retries, 3 s each on the watch's clock.
        fun wait(seconds: Int) = repeat(seconds) {
            compose.waitForIdle()
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        }
        // Four tries of 3 s each end at 12 s, so at 11 s no error may show yet; two more seconds
        // pass that point.
        wait(11)
        assertEquals(0, compose.onAllNodesWithText("Could not load games").fetchSemanticsNodes().size)
        wait(2)
        compose.onNodeWithText("Could not load games").assertExists()
    }
}
