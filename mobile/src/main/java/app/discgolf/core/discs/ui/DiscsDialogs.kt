/*
 * Two choice dialogs that write the user's pick into DiscsViewModel's sort or filter LiveData,
 * which then reorders or refilters the list. Each closes on the first pick.
 */
package app.discgolf.core.discs.ui

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import se.galriria.discgolf.R
import se.galriria.discgolf.common.di.ComponentFetcher
import app.discgolf.core.discs.di.DiscsComponent

/**
 * The view model is scoped to the activity and shared with other fragments there that take it the
 * same way. The factory comes from the DiscsComponent entry point, so the application context must
 * be a ComponentFetcher.
 */
private fun DialogFragment.discsViewModel() = activityViewModels<DiscsViewModel> {
    (requireContext().applicationContext as ComponentFetcher).getComponent(DiscsComponent::class.java).viewModelFactory()
}

/** Orders the disc list: by name, kind or speed. */
class SortDialogFragment : DialogFragment() {
    private val viewModel by discsViewModel()

    /**
     * The checked row is the sort's ordinal, so disc_sort_orders must follow Sort's order. The !!
     * holds because sort starts at TYPE.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = MaterialAlertDialogBuilder(requireContext())
        .setTitle(R.string.discs_sort)
        .setSingleChoiceItems(R.array.disc_sort_orders, viewModel.sort.value!!.ordinal) { dialog, index ->
            viewModel.sort.value = DiscsViewModel.Sort.values()[index]
            dialog.dismiss()
        }
        .create()
}

/** Lists all discs, or only those in the bag. */
class FilterDialogFragment : DialogFragment() {
    private val viewModel by discsViewModel()

    /**
     * Row 1 of disc_filters means in the bag only; row 0 lists all discs.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = MaterialAlertDialogBuilder(requireContext())
        .setTitle(R.string.discs_filter)
        .setSingleChoiceItems(R.array.disc_filters, if (viewModel.inBagOnly.value == true) 1 else 0) { dialog, index ->
            viewModel.inBagOnly.value = index == 1
            dialog.dismiss()
        }
        .create()
}
