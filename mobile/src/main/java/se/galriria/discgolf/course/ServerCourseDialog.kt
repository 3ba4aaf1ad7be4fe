/*
 * Shows the name, hole count and par of one server course and hands it to the parent screen to
 * play. The course is looked up by its "courseId" argument in the server list as last fetched. The
 * view is returned at once and filled in when the lookup finishes.
 */
package se.galriria.discgolf.course

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.discgolf.ui.databinding.DialogCourseBinding
import kotlinx.coroutines.launch
import mapping.toServerCourse
import se.galriria.discgolf.common.ui.BaseBottomSheetDialog
import se.galriria.discgolf.course.select.CourseListAdapter
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.util.hide

/**
 * A server course's details (argument "courseId", its row in the server list): download and play it.
 */
class ServerCourseDialog : BaseBottomSheetDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogCourseBinding.inflate(inflater, container, false)
        // A server course has no edit action here, so its button is hidden.
        binding.edit.hide()
        lifecycleScope.launch {
            val id = requireArguments().getLong("courseId")
            // Matches the row's id, not its server id. A course the list no longer holds gives
            // null, which closes the dialog.
            val course = component().courseRepository().loadServerCourses().find { it.id == id }?.toServerCourse()
                ?: return@launch dismiss()
            binding.name.text = course.name
            binding.info.text = getString(R.string.course_info_without_distance, course.holeCount, course.par)
            binding.play.setOnClickListener {
                // The course reaches the parent only if the parent implements the list's listener;
                // otherwise the tap just closes the dialog.
                dismiss()
                (parentFragment as? CourseListAdapter.Listener)?.onServerCourseClicked(course)
            }
        }
        return binding.root
    }
}
