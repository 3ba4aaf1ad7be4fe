/*
 * Drives the same first start as a user and saves the screens with save as it goes; native
 * graphics mode makes the views render real pixels. The privacy dialog is captured and accepted
 * inside one onActivity block. The looper is then idled so home shows before the last capture.
 */
package se.galriria.discgolf.main

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import se.galriria.discgolf.R

/**
 * Starts the phone app as a user does and saves its screens as PNGs under target/: the splash
 * screen with the privacy policy, then, once the policy is accepted, home. Run it with the
 * README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneStart {

    private fun save(view: View, name: String) {
        // The bitmap takes the view's laid-out size, so the view must already be measured.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/$name.png").absoluteFile
        // PNG is lossless, so the quality value of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }

    @Test
    fun start() {
        // A fresh test has no accepted policy, so the splash shows the dialog.
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        scenario.onActivity { activity ->
            val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            val dialog = host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager
                .findFragmentByTag("dialog_privacy_policy") as DialogFragment
            save(activity.window.decorView, "phone-start-1-splash")
            // The dialog has its own window, which the activity's decor view does not include, so
            // it is saved separately.
            save(dialog.dialog!!.window!!.decorView, "phone-start-1-privacy-policy")
            (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Idling lets the navigation started by the accept reach home before the last capture.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        scenario.onActivity { save(it.window.decorView, "phone-start-2-home") }
    }
}
