/*
 * Robolectric tests of the disc bag screens: adding discs through the editor, then listing,
 * sorting and filtering them; dropping unsaved edits only after confirmation and removing a disc;
 * and loading a gallery photo into the editor. Screen, find and settle come from the settings test
 * helpers, and each navigation is followed by settle with the destination it should reach. addDisc
 * goes from the list to the editor and back, checking that save starts disabled and is enabled
 * once the fields are filled. The list is checked through its adapter and through the
 * activity-scoped DiscsViewModel, whose sort and filter values drive what the adapter shows.
 */
package se.galriria.discgolf.discs

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import android.widget.EditText
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.discgolf.core.discs.ui.DiscsAdapter
import app.discgolf.core.discs.ui.DiscsViewModel
import app.discgolf.modules.discs.model.Plastic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import se.galriria.discgolf.R
import se.galriria.discgolf.discs.ui.DiscsFragment
import se.galriria.discgolf.discs.ui.EditDiscFragment
import se.galriria.discgolf.settings.Screen
import se.galriria.discgolf.settings.find

@RunWith(RobolectricTestRunner::class)
class DiscsFragmentTest {

    /**
     * kind is the id of the plastic button tapped in the editor, and speed is typed as text.
     */
    private fun Screen.addDisc(name: String, kind: Int, speed: String, inBag: Boolean) {
        fragment<DiscsFragment>().find<View>(R.id.createNewDisc).performClick()
        settle { host.navController.currentDestination?.id == R.id.editDiscFragment }
        val edit = fragment<EditDiscFragment>()
        assertFalse(edit.find<View>(R.id.saveButton).isEnabled)
        edit.find<EditText>(R.id.name).setText(name)
        edit.find<View>(kind).performClick()
        edit.find<EditText>(R.id.speed).setText(speed)
        // The switch is tapped only for discs kept out of the bag, so it starts in the in-bag
        // state; the inBagOnly filter later drops only Destroyer.
        if (!inBag) edit.find<View>(R.id.checkSwitch).performClick()
        assertTrue(edit.find<View>(R.id.saveButton).isEnabled)
        edit.find<View>(R.id.saveButton).performClick()
        settle { host.navController.currentDestination?.id == R.id.discsFragment }
    }

    /**
     * Reads the adapter's currentList after settling rather than the child views, so rows that are
     * not laid out still count.
     */
    private fun DiscsFragment.shownNames(screen: Screen): List<String> {
        screen.settle()
        return (find<RecyclerView>(R.id.list).adapter as DiscsAdapter).currentList.map { it.name }
    }

    @Test
    fun discsAreAddedToTheBagAndListedByKind() {
        val screen = Screen(R.id.discsFragment)
        screen.settle { screen.fragment<DiscsFragment>().find<View>(R.id.emptyListGroup).visibility == View.VISIBLE }

        screen.addDisc("Zone", R.id.plasticButton1, "4", inBag = true)
        screen.addDisc("Destroyer", R.id.plasticButton4, "12", inBag = false)
        screen.addDisc("Buzzz", R.id.plasticButton2, "5", inBag = true)

        val list = screen.fragment<DiscsFragment>()
        assertEquals(View.GONE, list.find<View>(R.id.emptyListGroup).visibility)
        // The default order follows the kind buttons (1 for Zone, 2 for Buzzz, 4 for Destroyer),
        // not the order of adding.
        assertEquals(listOf("Zone", "Buzzz", "Destroyer"), list.shownNames(screen))

        // activityViewModels returns the instance scoped to the activity, the same one the list
        // uses, so setting its values below changes what the list shows.
        val viewModel by list.activityViewModels<DiscsViewModel>()
        val destroyer = viewModel.discs.value!!.single { it.name == "Destroyer" }
        assertEquals(Plastic.DRIVER, destroyer.plastic)
        // The typed text 12 is stored as the number 12.
        assertEquals(12, destroyer.speed)
        viewModel.sort.value = DiscsViewModel.Sort.SPEED
        // By speed, highest first: 12, 5, 4.
        assertEquals(listOf("Destroyer", "Buzzz", "Zone"), list.shownNames(screen))
        viewModel.inBagOnly.value = true
        assertEquals(listOf("Buzzz", "Zone"), list.shownNames(screen))
    }

    @Test
    fun changesAreDroppedOnlyWhenTheUserAgreesAndADiscCanBeRemoved() {
        val screen = Screen(R.id.discsFragment)
        screen.addDisc("Zone", R.id.plasticButton1, "4", inBag = true)
        // Taps the first row, so it opens whichever disc is listed first.
        fun open(): EditDiscFragment {
            screen.fragment<DiscsFragment>().find<RecyclerView>(R.id.list).getChildAt(0).performClick()
            screen.settle { screen.host.navController.currentDestination?.id == R.id.editDiscFragment }
            return screen.fragment()
        }

        var edit = open()
        edit.find<EditText>(R.id.name).setText("Zone OS")
        edit.find<View>(R.id.closeButton).performClick()
        screen.settle()
        // Closing with an unsaved name change raises a confirmation DialogFragment tagged
        // confirm_cancel_dialog in the editor's child fragment manager.
        val confirm = edit.childFragmentManager.findFragmentByTag("confirm_cancel_dialog") as DialogFragment
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screen.settle { screen.host.navController.currentDestination?.id == R.id.discsFragment }
        // The positive button drops the edit, so the disc keeps its old name.
        assertEquals(listOf("Zone"), screen.fragment<DiscsFragment>().shownNames(screen))

        edit = open()
        // Remove returns to the list with no dialog to answer, leaving the list empty.
        edit.find<View>(R.id.remove).performClick()
        screen.settle { screen.host.navController.currentDestination?.id == R.id.discsFragment }
        screen.settle { screen.fragment<DiscsFragment>().find<View>(R.id.emptyListGroup).visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), screen.fragment<DiscsFragment>().shownNames(screen))
    }

    @Test
    fun aPhotoPickedFromTheGalleryShowsInTheEditor() {
        val screen = Screen(R.id.discsFragment)
        screen.fragment<DiscsFragment>().find<View>(R.id.createNewDisc).performClick()
        screen.settle { screen.host.navController.currentDestination?.id == R.id.editDiscFragment }
        val edit = screen.fragment<EditDiscFragment>()
        edit.find<View>(R.id.photoButton).performClick()
        screen.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1L)
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A real 64×64 JPEG is written to the cache, so the Uri handed back points at a file that
        // can be decoded.
        val picked = File(app.cacheDir, "disc.jpeg").apply { outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        // nextStartedActivityForResult takes the last intent started for a result, and
        // receiveResult delivers RESULT_OK with the file Uri to the activity under that request.
        screen.scenario.onActivity { shadowOf(it).run { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked))) } }
        screen.settle { edit.find<ImageView>(R.id.discImage).drawable is BitmapDrawable }
        // No toast means the editor reported no failure while loading the picture.
        assertNull(ShadowToast.getLatestToast())
    }
}
