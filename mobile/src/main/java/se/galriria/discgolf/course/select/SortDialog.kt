/*
 * Lets the user pick the course list's order through the activity's shared view model, so the list
 * re-sorts as soon as the value changes.
 */
package se.galriria.discgolf.course.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.discgolf.ui.databinding.DialogSortCoursesBinding
import se.galriria.discgolf.common.ui.BaseBottomSheetDialog

/** Chooses the order of the course list. */
class SortDialog : BaseBottomSheetDialog() {
    private val viewModel: CourseSelectViewModel by activityViewModels { component().viewModelFactory() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogSortCoursesBinding.inflate(inflater, container, false)
        val buttons = mapOf(CourseSortOrder.NAME to binding.sortByName, CourseSortOrder.NEWEST to binding.sortByNewest)
        // Marks the current order's button, so the dialog opens on the active choice.
        buttons[viewModel.sortOrder.value]?.isChecked = true
        buttons.forEach { (order, button) ->
            button.setOnClickListener {
                // Each button writes its own order and closes the dialog; tapping the current
                // order sets the same value again.
                viewModel.sortOrder.value = order
                dismiss()
            }
        }
        return binding.root
    }
}
