package app.shared.core.common.base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's dialogs that slide up from the bottom.
 */
abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {
    open fun getScreenName(): String = javaClass.simpleName

    open fun getTitle(): String = getScreenName()

    open val dialogTag: String
        get() = getTitle()
}
