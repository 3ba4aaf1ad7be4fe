package discgolf.core.app.ui

import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import se.galriria.discgolf.R

/**
 * Runs a change of the settings. Where the change replaces something the user set ([confirm]),
 * the user is asked first, and [onDecline] puts the screen back when the answer is no.
 */
fun Fragment.confirmAction(onDecline: () -> Unit = {}, confirm: Boolean = false, action: () -> Unit) {
    if (!confirm) return action()
    MaterialAlertDialogBuilder(requireContext())
        .setMessage(R.string.setting_confirm_change)
        .setPositiveButton(android.R.string.ok) { _, _ -> action() }
        .setNegativeButton(android.R.string.cancel) { _, _ -> onDecline() }
        .setOnCancelListener { onDecline() }
        .show()
}
