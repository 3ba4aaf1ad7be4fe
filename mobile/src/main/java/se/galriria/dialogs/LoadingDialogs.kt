/*
 * Shows a non-cancellable dialog with a string-resource message as a child of the given fragment,
 * and dismisses it again; show hides any dialog under the shared tag before adding the new one.
 */
package se.galriria.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.discgolf.ui.databinding.DialogLoadingBinding

/**
 * A dialog that says what the screen waits for; one at a time per screen.
 */
object LoadingDialogs {
    private const val TAG = "loading_dialog"

    fun show(fragment: Fragment, @StringRes message: Int) {
        hide(fragment)
        LoadingDialog().apply { arguments = bundleOf("message" to message) }.show(fragment.childFragmentManager, TAG)
    }

    fun hide(fragment: Fragment) {
        (fragment.childFragmentManager.findFragmentByTag(TAG) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    class LoadingDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // With cancelling off, back presses and outside touches leave the dialog open until
            // hide dismisses it.
            isCancelable = false
            val binding = DialogLoadingBinding.inflate(layoutInflater, null, false)
            // The message id is read from the arguments that show sets; requireArguments throws if
            // they are missing.
            binding.message.setText(requireArguments().getInt("message"))
            return Dialog(requireContext()).apply { setContentView(binding.root) }
        }
    }
}
