/*
 * Listeners and dialogs for the disc edit screen, each holding the EditDiscFragment and acting
 * through its disc, discRepository, imageHelper and nav controller. Save and remove run in the
 * view lifecycle scope and pop the back stack only after the repository returns.
 */
package app.discgolf.modules.discs.ui

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgs
import androidx.navigation.fragment.findNavController
import androidx.palette.graphics.Palette
import app.discgolf.modules.common.ui.PhotoPickerDialog
import app.discgolf.modules.discs.hideKeyboard
import app.discgolf.modules.discs.model.Plastic
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import se.galriria.discgolf.R
import se.galriria.discgolf.discs.model.Disc
import se.galriria.discgolf.discs.ui.EditDiscFragment

/** The disc to edit; none creates a new one. */
data class EditDiscFragmentArgs(val disc: Disc? = null) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) = EditDiscFragmentArgs(bundle.getParcelable("disc"))
    }
}

/** Stores the disc with its photo, and leaves the screen. */
class SaveClickListener(private val fragment: EditDiscFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // This scope is cancelled when the view is destroyed, so the save finishes before
        // popBackStack leaves the screen.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val photo = fragment.imageHelper.getImagePath()
            // save returns the disc with the id the database assigned.
            val saved = fragment.discRepository.save(fragment.disc.copy(photoPath = photo, photoUri = photo))
            fragment.imageHelper.loadPicture(saved.photoPath, saved.photoUri)
            fragment.findNavController().popBackStack()
        }
    }
}

class RemoveClickListener(private val fragment: EditDiscFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // The repository deletes by id and reloads its list before popping.
            fragment.discRepository.remove(fragment.disc)
            fragment.findNavController().popBackStack()
        }
    }
}

/** Leaves the screen, once the user agrees to drop any changes. */
class CloseClickListener(private val fragment: EditDiscFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!fragment.hasUnsavedChanges()) fragment.findNavController().popBackStack()
    }
}

/** Whether the disc is in the bag now. */
class CheckedChangeListener(private val fragment: EditDiscFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        fragment.disc = fragment.disc.copy(checked = isChecked)
    }
}

class ImageClickListener(private val fragment: EditDiscFragment) : View.OnClickListener {
    /**
     * Using the child fragment manager makes this fragment the dialog's parentFragment, which
     * PhotoPickerDialog casts to PhotoPickerListener.
     */
    override fun onClick(v: View) = PhotoPickerDialog().show(fragment.childFragmentManager, "photo_picker")
}

open class PlasticListener(private val fragment: EditDiscFragment, private val plastic: Plastic) : View.OnClickListener {
    override fun onClick(v: View) = fragment.selectPlastic(plastic)
}

/**
 * Indexes follow Plastic's declaration order, 0 PUTTER to 3 DRIVER; reordering the enum changes
 * which kind each button picks.
 */
class FirstPlasticListener(fragment: EditDiscFragment) : PlasticListener(fragment, Plastic.values()[0])

class SecondPlasticListener(fragment: EditDiscFragment) : PlasticListener(fragment, Plastic.values()[1])

class ThirdPlasticListener(fragment: EditDiscFragment) : PlasticListener(fragment, Plastic.values()[2])

class FourthPlasticListener(fragment: EditDiscFragment) : PlasticListener(fragment, Plastic.values()[3])

/** A touch on the manufacturer list closes the keyboard, which would cover it. */
object SpinnerTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) hideKeyboard(view)
        // Returning false leaves the touch unconsumed, so the spinner still opens.
        return false
    }
}

/** Reaching the manufacturer list from the keyboard opens it. */
object SpinnerFocusListener : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            // performClick then opens the list; the cast fails on any view that is not a Spinner.
            hideKeyboard(view)
            (view as Spinner).performClick()
        }
    }
}

/** Colours the disc after its photo's main colour. */
class PaletteCallback(private val fragment: EditDiscFragment, private val bitmap: Bitmap) : Palette.PaletteAsyncListener {
    override fun onGenerated(palette: Palette?) {
        // Palette calls back later, when the view may be gone; then nothing is updated. A null
        // palette or no dominant colour keeps the disc's current colour.
        if (fragment.view != null) fragment.updateDiscColor(palette?.getDominantColor(fragment.disc.color) ?: fragment.disc.color)
        // Recycled on every path, so the bitmap must not be used elsewhere once handed here.
        bitmap.recycle()
    }
}

/** Asks whether to drop the changes; yes leaves the screen without them. */
class ConfirmCancelDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = MaterialAlertDialogBuilder(requireContext())
        .setMessage(R.string.discs_discard_changes)
        .setPositiveButton(R.string.edit_discard) { _, _ ->
            val fragment = parentFragment as EditDiscFragment
            // Discarding clears imageHelper before leaving; the cancel button's null listener only
            // dismisses.
            fragment.imageHelper.cleanUp()
            fragment.findNavController().popBackStack()
        }
        .setNegativeButton(android.R.string.cancel, null)
        .create()
}
