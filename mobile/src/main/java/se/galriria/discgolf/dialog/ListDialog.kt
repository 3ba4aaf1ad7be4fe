package se.galriria.discgolf.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * A list to pick one item from, titled by a string resource: given items, or else the numbers
 * 1 to the listener's count. The screen that shows it (its parent fragment) gets the picked
 * position, with the title as the dialog's id.
 */
class ListDialog : DialogFragment() {

    /** The callback under the names the screens give it; a screen overrides the one it uses. */
    interface Listener {
        fun onListDialogItemSelected(dialogId: Int, index: Int) = onStartHoleSelected(dialogId, index)

        fun onStartHoleSelected(title: Int, holeIndex: Int) = onHoleCountSelected(title, holeIndex)

        fun onHoleCountSelected(sourceId: Int, holeCount: Int) {}

        /** How many numbers the dialog with this id lists when it is given no items. */
        fun listDialogItemCount(dialogId: Int): Int = MAX_COUNT
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title = requireArguments().getInt(TITLE)
        val listener = parentFragment as Listener
        val items = requireArguments().getStringArray(ITEMS)
            ?: Array(listener.listDialogItemCount(title)) { (it + 1).toString() }
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setSingleChoiceItems(items, requireArguments().getInt(SELECTED, -1)) { dialog, which ->
                listener.onListDialogItemSelected(title, which)
                dialog.dismiss()
            }
            .create()
    }

    companion object {
        private const val TITLE = "title"
        private const val ITEMS = "items"
        private const val SELECTED = "selected"
        const val MAX_COUNT = 99

        fun newInstance(@StringRes title: Int, items: Array<String>? = null, selected: Int = -1) =
            ListDialog().apply {
                arguments = Bundle().apply {
                    putInt(TITLE, title)
                    putStringArray(ITEMS, items)
                    putInt(SELECTED, selected)
                }
            }
    }
}
