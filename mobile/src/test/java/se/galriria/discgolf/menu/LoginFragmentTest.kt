/*
 * Robolectric tests of the sign-in screen against a local CourseServer that keeps its data in a
 * temporary folder. Each test instance starts its own server and points the "server.url" system
 * property at it before any screen is launched. signIn taps the button and feeds a reply to the
 * account chooser activity that the tap started. After that, Screen.settle polls until the
 * fragment shows the outcome, and the test checks the server's users.json or the error text.
 */
package se.galriria.discgolf.menu

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.galriria.discgolf.R
import se.galriria.discgolf.settings.Screen
import se.galriria.discgolf.settings.find
import server.CourseServer

@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {
    private val folder: File = Files.createTempDirectory("server").toFile()
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh folder and server. The
     * property is set as soon as the server starts, so the code under test sees this server's
     * address.
     */
    private val server = CourseServer(folder).start().also { System.setProperty("server.url", it.url) }

    @After
    fun stop() { runCatching { server.stop() } }

    /** Taps "Sign in" and answers the account chooser with the account, or with none. */
    private fun signIn(screen: Screen, account: String?): LoginFragment {
        val fragment = screen.fragment<LoginFragment>()
        fragment.find<View>(R.id.login).performClick()
        screen.scenario.onActivity { activity ->
            val chooser = shadowOf(activity).nextStartedActivityForResult
            // With a null account the reply carries no KEY_ACCOUNT_NAME extra, which the second
            // test treats as a cancelled chooser.
            val answer = Intent().apply { account?.let { putExtra(AccountManager.KEY_ACCOUNT_NAME, it) } }
            shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, answer)
        }
        return fragment
    }

    @Test
    fun signingInKeepsTheServersIdOfTheAccount() {
        val screen = Screen(R.id.loginFragment)
        val fragment = signIn(screen, "anna@example.com")
        screen.settle { fragment.settings().isLoggedIn() && fragment.requireView().visibility == View.GONE }
        val users = File(folder, "users.json").readText()
        assertTrue(users, users.contains("\"anna@example.com\":\"${fragment.settings().userId}\""))
    }

    @Test
    fun aCancelledChooserShowsNoErrorButAnUnreachableServerDoes() {
        val screen = Screen(R.id.loginFragment)
        val fragment = signIn(screen, null)
        // The button is enabled again once the attempt is over.
        screen.settle { fragment.find<View>(R.id.login).isEnabled }
        assertEquals(View.GONE, fragment.find<View>(R.id.signInError).visibility)

        // With the server down, the next sign-in fails with the IOException message and no user id
        // is kept.
        server.stop()
        signIn(screen, "anna@example.com")
        screen.settle { fragment.find<View>(R.id.signInError).visibility == View.VISIBLE }
        assertEquals(fragment.getString(R.string.signin_error_IOException), fragment.find<TextView>(R.id.signInError).text.toString())
        assertNull(fragment.settings().userId)
    }
}
