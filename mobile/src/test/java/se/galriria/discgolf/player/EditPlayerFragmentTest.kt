/*
 * Tests the player editor and the PlayerThumb badge inside the running app. Screen launches
 * MainActivity and navigates to the editor, optionally with a "player" argument. leave presses
 * back, which brings up a dialog asking whether to save. answer clicks one of its buttons and
 * waits until navigation has left the editor. Stored players are read back through a Room database
 * opened from DatabaseModule, and each read closes it again.
 */
package se.galriria.discgolf.player

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import se.galriria.discgolf.MobileApp
import se.galriria.discgolf.R
import se.galriria.discgolf.data.PlayerRepository
import se.galriria.discgolf.db.room.DatabaseModule
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.player.create.EditPlayerFragment
import se.galriria.discgolf.settings.Screen
import se.galriria.discgolf.settings.find
import se.galriria.discgolf.view.PlayerThumb

@RunWith(RobolectricTestRunner::class)
class EditPlayerFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<MobileApp>()

    /**
     * The database is opened for one read and closed right after, so no connection is left open
     * between the test's steps.
     */
    private fun storedPlayers() = DatabaseModule.appDatabase(app).let { db -> runBlocking { PlayerRepository(db.playerDao()).loadPlayers() }.also { db.close() } }

    private fun Screen.leave() {
        // Back goes through the activity's dispatcher so that the fragment's own back handling
        // runs and shows its dialog.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        settle()
    }

    private fun answer(button: Int, screen: Screen) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        // The wait ends as soon as the destination changes. When the editor stays, as after a
        // refused save, it runs the full ten seconds of Screen.settle.
        screen.settle { screen.host.navController.currentDestination?.id != R.id.editPlayerFragment }
    }

    @Test
    fun editedPlayerIsSavedWithItsNewPhotoOnLeaving() {
        // The player is saved first, so the editor works on an existing row that has an id.
        val player = runBlocking { DatabaseModule.appDatabase(app).let { db -> PlayerRepository(db.playerDao()).save(Player(name = "Anna")).also { db.close() } } }
        val screen = Screen(R.id.editPlayerFragment, bundleOf("player" to player))
        val fragment = screen.fragment<EditPlayerFragment>()
        assertEquals("Anna", fragment.find<EditText>(R.id.playerName).text.toString())
        assertEquals("Anna", fragment.find<TextView>(R.id.playerInitials).text.toString())

        // A 64×64 JPEG in the cache stands as the picked photo.
        val picked = File(app.cacheDir, "picked.jpeg").apply { outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        fragment.find<View>(R.id.pickPhotoButton).performClick()
        // The reply goes to the picker the button started, carrying the file's uri as its data.
        screen.scenario.onActivity { shadowOf(it).run { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked))) } }
        screen.settle { fragment.find<ImageView>(R.id.playerPhoto).drawable is BitmapDrawable }
        // No toast means picking the photo raised no error.
        assertNull(ShadowToast.getLatestToast())
        fragment.find<EditText>(R.id.playerName).setText("Anna Berg")
        fragment.find<EditText>(R.id.playerEmail).setText("anna@example.com")

        screen.leave()
        // The positive button saves.
        answer(DialogInterface.BUTTON_POSITIVE, screen)
        val saved = storedPlayers().single()
        assertEquals(player.id, saved.id)
        assertEquals("Anna Berg", saved.name)
        assertEquals("anna@example.com", saved.email)
        assertTrue(File(saved.picture!!).exists())
        // The picture is copied to a new file rather than kept at the picked path. A thumb file is
        // written as well, and the image uuid changes.
        assertNotEquals(picked.path, saved.picture)
        assertTrue(File(saved.thumb!!).exists())
        assertNotEquals(player.imageUuid, saved.imageUuid)
    }

    @Test
    fun aNewPlayerNeedsANameAndDiscardingKeepsNothing() {
        val screen = Screen(R.id.editPlayerFragment)
        val fragment = screen.fragment<EditPlayerFragment>()
        // A new player with no name shows the unknown_player string as initials.
        assertEquals(fragment.getString(R.string.unknown_player), fragment.find<TextView>(R.id.playerInitials).text.toString())
        fragment.find<EditText>(R.id.playerPhone).setText("0701234567")

        screen.leave()
        answer(DialogInterface.BUTTON_POSITIVE, screen)
        // Saving without a name puts an error on the name field and keeps the editor open.
        assertNotNull(fragment.find<EditText>(R.id.playerName).error)
        assertEquals(R.id.editPlayerFragment, screen.host.navController.currentDestination?.id)

        screen.leave()
        // The negative button discards: navigation goes back to home and nothing, not even the
        // typed phone number, is stored.
        answer(DialogInterface.BUTTON_NEGATIVE, screen)
        assertEquals(R.id.homeFragment, screen.host.navController.currentDestination?.id)
        assertEquals(emptyList<Player>(), storedPlayers())
    }

    @Test
    fun badgeShowsTheInitialsUntilThePhotoIsThere() {
        // The home screen only hosts the badges added below.
        val screen = Screen(R.id.homeFragment)
        val thumbFile = File(app.cacheDir, "thumb.jpeg").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        lateinit var plain: PlayerThumb
        lateinit var withPhoto: PlayerThumb
        screen.scenario.onActivity { activity ->
            val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
            // An empty attribute set is enough for the view's constructor. The name "anna-lena
            // berg" is expected to give the initials "ALB".
            plain = PlayerThumb(activity, Robolectric.buildAttributeSet().build()).apply { player = Player(id = 1, name = "anna-lena berg") }
            withPhoto = PlayerThumb(activity, Robolectric.buildAttributeSet().build()).apply { player = Player(id = 2, name = "Bo", thumb = thumbFile.path) }
            content.addView(plain)
            content.addView(withPhoto)
        }
        assertEquals("ALB", plain.findViewById<TextView>(R.id.playerInitials)!!.text.toString())
        assertEquals(View.VISIBLE, plain.findViewById<View>(R.id.playerInitials)!!.visibility)
        // The photo loads in the background, so the test waits until it is visible and then
        // expects the initials hidden.
        screen.settle { withPhoto.findViewById<View>(R.id.playerThumb)!!.visibility == View.VISIBLE }
        assertEquals(View.GONE, withPhoto.findViewById<View>(R.id.playerInitials)!!.visibility)
    }
}
