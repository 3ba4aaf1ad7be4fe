/*
 * Shows a two-item list, camera first and gallery second, and passes the tap to the parent
 * fragment, which must implement PhotoPickerListener or the cast throws ClassCastException.
 */
package app.discgolf.modules.common.ui

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import se.galriria.discgolf.R

/** Asks where the photo comes from: the camera or the gallery. */
class PhotoPickerDialog : DialogFragment() {
    interface PhotoPickerListener {
        fun takePhoto()

        fun pickPhoto()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = MaterialAlertDialogBuilder(requireContext())
        .setItems(arrayOf(getString(R.string.edit_player_take_photo), getString(R.string.edit_player_pick_photo))) { _, index ->
            val listener = parentFragment as PhotoPickerListener
            // Index 0 is the first item, take photo; every other index picks from the gallery.
            if (index == 0) listener.takePhoto() else listener.pickPhoto()
        }
        .create()
}
