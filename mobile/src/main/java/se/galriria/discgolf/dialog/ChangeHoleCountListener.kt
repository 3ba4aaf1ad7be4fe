package se.galriria.discgolf.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Lets the user pick one item of a list. The screen that shows it hears of the pick through
 * [Listener], with the dialog's title as its id.
 */
class ChangeHoleCountListener : DialogFragment() {

    interface Listener {
        fun onListDialogItemSelected(dialogId: Int, index: Int)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title = requireArguments().getInt(ARG_TITLE)
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setSingleChoiceItems(requireArguments().getStringArray(ARG_ITEMS), requireArguments().getInt(ARG_SELECTED)) { dialog, index ->
                dialog.dismiss()
                (parentFragment as Listener).onListDialogItemSelected(title, index)
            }
            .create()
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_ITEMS = "items"
        private const val ARG_SELECTED = "selected"

        fun newInstance(title: Int, items: Array<String>, selected: Int) = ChangeHoleCountListener().apply {
            arguments = bundleOf(ARG_TITLE to title, ARG_ITEMS to items, ARG_SELECTED to selected)
        }
    }
}
