/*
 * Lets the user pick the course list's filter. The choice goes to the view model that the activity
 * shares with the list, which then rebuilds its rows.
 */
package se.galriria.discgolf.course.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.discgolf.ui.databinding.DialogFilterCoursesBinding
import se.galriria.discgolf.common.ui.BaseBottomSheetDialog

/** Chooses which courses the list shows: all, the phone's or the server's. */
class FilterDialog : BaseBottomSheetDialog() {
    private val viewModel: CourseSelectViewModel by activityViewModels { component().viewModelFactory() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogFilterCoursesBinding.inflate(inflater, container, false)
        val buttons = mapOf(
            CourseFilter.ALL to binding.showAll, CourseFilter.LOCAL to binding.showLocal, CourseFilter.SERVER to binding.showServer,
        )
        // Marks the current filter's button; with no filter set, none is checked.
        buttons[viewModel.filter.value]?.isChecked = true
        buttons.forEach { (filter, button) ->
            button.setOnClickListener {
                // Setting the value recomputes the list at once; the dialog then closes.
                viewModel.filter.value = filter
                dismiss()
            }
        }
        return binding.root
    }
}
