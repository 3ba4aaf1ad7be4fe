package unnamed

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import se.galriria.discgolf.course.edit.EditCourseFragment
import se.galriria.discgolf.course.edit.editCourseViewModel
import se.galriria.discgolf.model.Course

/** A change of the course's text: [kind] 0 is its name, 1 its description, 2 its directions. */
class CourseTextChangeAction(private val kind: Int, private val fragment: EditCourseFragment, private val course: Course) : (String) -> Unit {
    override fun invoke(text: String) {
        val value = text.takeIf { it.isNotEmpty() }
        editCourseViewModel(fragment).updateCourse(
            when (kind) {
                0 -> course.copy(name = value)
                1 -> course.copy(info = value)
                else -> course.copy(info2 = value)
            }
        )
    }
}

/** The answer to leaving the editor with changes: [kind] 0 drops them, 1 stores the course first. */
class UnsavedChangesAction(private val kind: Int, private val fragment: EditCourseFragment) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            fragment.findNavController().navigateUp()
        } else {
            fragment.lifecycleScope.launch {
                editCourseViewModel(fragment).save()
                fragment.findNavController().navigateUp()
            }
        }
    }
}
