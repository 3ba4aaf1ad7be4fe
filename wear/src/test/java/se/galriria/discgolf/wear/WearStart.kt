/*
 * Launches the watch app on a round 227 dp screen with native graphics and saves two PNG
 * screenshots under target. Turning autoAdvance off before launch holds the Compose clock, so the
 * first capture shows the very first frame. Turning it back on and waiting for idle lets loading
 * and animations finish before the second capture.
 */
package se.galriria.discgolf.wear

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import se.galriria.discgolf.wear.ui.WearActivity

/**
 * Starts the watch app as a user does, with notifications allowed, and saves what the screen
 * shows at first and once the game list has settled. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w227dp-h227dp-round-watch")
class WearStart {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        compose.mainClock.autoAdvance = false
        val scenario = ActivityScenario.launch(WearActivity::class.java)
        scenario.onActivity { save(it, "watch-start.png") }
        compose.mainClock.autoAdvance = true
        compose.waitForIdle()
        scenario.onActivity { save(it, "watch-start-settled.png") }
    }

    /**
     * Draws the window's decor view at its laid-out size into an ARGB bitmap and writes it as a
     * PNG, on which the quality value has no effect. The path is relative to the working
     * directory.
     */
    private fun save(activity: WearActivity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target", name).absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.path}")
    }
}
