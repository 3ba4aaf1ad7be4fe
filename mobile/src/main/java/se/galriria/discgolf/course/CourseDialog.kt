/*
 * Loads a course in the dialog's lifecycle scope and fills its name, summary and description once
 * it arrives. Both buttons close the dialog first, then hand over to the parent fragment: play
 * calls its course listener, and edit navigates through its nav controller.
 */
package se.galriria.discgolf.course

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.discgolf.ui.databinding.DialogCourseBinding
import kotlinx.coroutines.launch
import se.galriria.discgolf.common.ui.BaseBottomSheetDialog
import se.galriria.discgolf.course.select.CourseListAdapter
import se.galriria.discgolf.course.select.ToCreateCourseAction
import se.galriria.discgolf.common.formatSummary
import se.galriria.discgolf.model.Course

/**
 * A phone course's details (argument "courseId", its id on the phone): play it or edit it.
 */
class CourseDialog : BaseBottomSheetDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogCourseBinding.inflate(inflater, container, false)
        lifecycleScope.launch {
            // A course that cannot be found closes the dialog without showing anything.
            val course = component().courseRepository().loadCourseById(requireArguments().getLong("courseId")) ?: return@launch dismiss()
            show(binding, course)
        }
        // The view is returned at once; its texts stay empty until the load above finishes.
        return binding.root
    }

    private fun show(binding: DialogCourseBinding, course: Course) {
        binding.name.text = course.name
        binding.info.text = course.formatSummary(requireContext(), component().settings())
        binding.description.text = course.info
        // Play only reaches a parent that implements the course list's listener; with any other
        // parent the tap just closes the dialog.
        binding.play.setOnClickListener {
            dismiss()
            (parentFragment as? CourseListAdapter.Listener)?.onCourseSelected(course)
        }
        binding.edit.setOnClickListener {
            dismiss()
            // Uses the parent's nav controller and passes the whole course to the editing screen;
            // without a parent nothing navigates.
            parentFragment?.findNavController()?.navigate(ToCreateCourseAction(course))
        }
    }
}
