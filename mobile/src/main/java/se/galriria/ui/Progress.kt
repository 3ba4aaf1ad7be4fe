/*
 * Shows a loading dialog as a child fragment under a fixed tag, so hideProgress can find it again
 * by that tag. The message resource travels in the fragment arguments, so a recreated dialog can
 * rebuild its text.
 */
package se.galriria.ui

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.discgolf.ui.databinding.DialogLoadingBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** A dialog that shows work going on, with its message; the user can't dismiss it. */
class ProgressDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        val binding = DialogLoadingBinding.inflate(layoutInflater, null, false)
        // requireArguments throws when the dialog is shown without arguments, as it is whenever
        // showProgress is bypassed.
        binding.message.setText(requireArguments().getInt(MESSAGE))
        return MaterialAlertDialogBuilder(requireContext()).setView(binding.root).create()
    }

    companion object {
        const val MESSAGE = "message"
        const val TAG = "progress_dialog"
    }
}

fun Fragment.showProgress(@StringRes message: Int) =
    ProgressDialog().apply { arguments = Bundle().apply { putInt(ProgressDialog.MESSAGE, message) } }
        .show(childFragmentManager, ProgressDialog.TAG)

/**
 * dismissAllowingStateLoss also works after the state has been saved. The call does nothing when
 * no dialog with the tag is shown.
 */
fun Fragment.hideProgress() = (childFragmentManager.findFragmentByTag(ProgressDialog.TAG) as? DialogFragment)?.dismissAllowingStateLoss()
