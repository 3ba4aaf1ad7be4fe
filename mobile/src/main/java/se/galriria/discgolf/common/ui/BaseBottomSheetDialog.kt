package se.galriria.discgolf.common.ui

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.di.AppComponent

/**
 * Base of the app's bottom sheet dialogs: they reach the app's view models like its screens do.
 */
abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {
    fun component(): AppComponent =
        (requireContext().applicationContext as ComponentFetcher).getComponent(AppComponent::class.java)
}
