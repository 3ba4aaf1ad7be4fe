package app.shared.core.common.base

import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialogs.
 */
abstract class ManagedDialog : DialogFragment()
