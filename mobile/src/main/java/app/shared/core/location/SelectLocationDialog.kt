/*
 * A list dialog shows country names, or state names when the select-state argument is set. Picking
 * an entry stores its list position plus one, so the first entry becomes 1 and 0 is left to mean
 * no state. Choosing a country clears the state; choosing the country whose number equals
 * Settings.US opens a second instance of this dialog in state mode.
 */
package app.shared.core.location

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.shared.core.common.base.ManagedDialog
import regions.Countries
import regions.States
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.di.AppComponent
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.settings.Settings

/**
 * Asks for the country whose courses to use, then for the state where the country needs one, and
 * keeps them in the settings.
 */
class SelectLocationDialog : ManagedDialog() {

    /**
     * Looked up from the app's component on each use, so it needs the dialog to be attached to a
     * context.
     */
    private val settings
        get() = (requireContext().applicationContext as ComponentFetcher).getComponent(AppComponent::class.java).settings()

    /**
     * False when there are no arguments, as for the first, country dialog.
     */
    private val selectState
        get() = arguments?.getBoolean(ARG_SELECT_STATE) == true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val names = if (selectState) States.getList().map { it.name } else Countries.getList().map { it.name }
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(if (selectState) R.string.setting_state_not_set else R.string.setting_country_not_set)
            .setItems(names.toTypedArray()) { _, index ->
                if (selectState) {
                    settings.state = index + 1
                } else {
                    settings.country = index + 1
                    settings.state = 0
                    if (index + 1 == Settings.US) {
                        // Shown on the parent's fragment manager, since this list dialog closes
                        // once an entry is tapped.
                        SelectLocationDialog().apply { arguments = Bundle().apply { putBoolean(ARG_SELECT_STATE, true) } }
                            .show(parentFragmentManager, "dialog_select_state")
                    }
                }
            }
            .create()
    }

    companion object {
        private const val ARG_SELECT_STATE = "select_state"
    }
}
