package app.modules.discgolf.common.ui

import se.galriria.discgolf.common.ui.BaseFragment

/** Where a new photo of a player comes from. */
object PhotoPicker {
    interface PhotoPickerListener {
        fun takePhoto()

        fun openGallery()
    }
}

/** Reports the screen's action, for callers that are not the screen itself. */
fun logEvent(fragment: BaseFragment, action: String) = fragment.logEvent(action)
