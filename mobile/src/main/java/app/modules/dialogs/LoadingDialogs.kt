package app.modules.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** A dialog that tells the user to wait, while the screen works. */
object LoadingDialogs {
    private const val TAG = "dialog_loading"

    fun show(fragment: Fragment, message: Int) {
        if (fragment.childFragmentManager.findFragmentByTag(TAG) == null) {
            LoadingDialog().apply { arguments = Bundle().apply { putInt("message", message) }; isCancelable = false }
                .show(fragment.childFragmentManager, TAG)
        }
    }

    fun hide(fragment: Fragment) {
        (fragment.childFragmentManager.findFragmentByTag(TAG) as DialogFragment?)?.dismissAllowingStateLoss()
    }

    class LoadingDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            MaterialAlertDialogBuilder(requireContext()).setMessage(requireArguments().getInt("message")).create()
    }
}
