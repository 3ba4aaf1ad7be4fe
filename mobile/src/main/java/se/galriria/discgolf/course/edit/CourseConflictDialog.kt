/*
 * Asks, in an alert dialog, what to do when the server holds a newer version of the course being
 * edited. newInstance puts both versions in the arguments. onCreateDialog reads them back and
 * sends the chosen answer, with both courses, to the parent fragment's Listener. Cancel sends
 * nothing.
 */
package se.galriria.discgolf.course.edit

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.discgolf.ui.databinding.DialogUpdateCourseBinding
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Course

/**
 * The server holds a newer version of the course being edited: replace the phone's with it, or
 * compare the two first. The answer goes to the parent screen.
 */
class CourseConflictDialog : DialogFragment() {
    interface Listener {
        fun onReplaceCourse(course: Course, newCourse: Course)
        fun onCompareCourses(course: Course, newCourse: Course)
    }

    /**
     * Both arguments must be present, and the dialog must be shown from a fragment's child
     * fragment manager whose fragment implements Listener. Otherwise the !! or the cast throws
     * when the dialog is created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val course = requireArguments().getParcelable<Course>("course")!!
        val newCourse = requireArguments().getParcelable<Course>("newCourse")!!
        val listener = parentFragment as Listener
        val binding = DialogUpdateCourseBinding.inflate(layoutInflater, null, false)
        // The message names the server's version, not the one being edited.
        binding.message.text = getString(R.string.course_conflict_message, newCourse.name)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.course_conflict_title)
            .setView(binding.root)
            .setPositiveButton(R.string.course_conflict_replace) { _, _ -> listener.onReplaceCourse(course, newCourse) }
            .setNeutralButton(R.string.course_conflict_compare) { _, _ -> listener.onCompareCourses(course, newCourse) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        fun newInstance(course: Course, newCourse: Course) =
            CourseConflictDialog().apply { arguments = bundleOf("course" to course, "newCourse" to newCourse) }
    }
}
