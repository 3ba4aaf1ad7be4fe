package se.galriria.discgolf.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * A list to choose one item from. The parent screen gets the dialog's title (its id) and the
 * chosen item's index.
 */
class ChangeHoleCountListener : DialogFragment() {
    interface Listener {
        fun onHoleCountSelected(sourceId: Int, holeCount: Int)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title = requireArguments().getInt("title")
        val items = requireArguments().getStringArray("items") ?: (1..99).map { it.toString() }.toTypedArray()
        return AlertDialog.Builder(requireContext()).setTitle(title)
            .setSingleChoiceItems(items, requireArguments().getInt("selected", -1)) { dialog, index ->
                (parentFragment as? Listener)?.onHoleCountSelected(title, index)
                dialog.dismiss()
            }.create()
    }

    companion object {
        fun newInstance(@StringRes title: Int) = ChangeHoleCountListener().apply { arguments = bundleOf("title" to title) }

        fun newInstance(@StringRes title: Int, items: Array<String>, selected: Int) =
            ChangeHoleCountListener().apply { arguments = bundleOf("title" to title, "items" to items, "selected" to selected) }
    }
}
