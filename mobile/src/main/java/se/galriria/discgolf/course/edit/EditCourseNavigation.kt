package se.galriria.discgolf.course.edit

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Course

/** The course editor's argument: the course to edit, or null for a new one. */
class EditCourseFragmentArgs(val courseToEdit: Course?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = EditCourseFragmentArgs(bundle.getParcelable("courseToEdit"))
    }
}

/** The map editor's arguments: the course, which of its holes to place and whether the change goes to the server. */
class EditCourseMapArgs(val course: Course, val holeIndex: Int, val saveToServer: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            EditCourseMapArgs(bundle.getParcelable("course")!!, bundle.getInt("holeIndex"), bundle.getBoolean("saveToServer"))
    }
}

/** To the map editor of one hole. */
class EditHoleDirections(private val course: Course, private val holeIndex: Int, private val saveToServer: Boolean) : NavDirections {
    override val actionId = R.id.toEditHole
    override val arguments: Bundle get() = bundleOf("course" to course, "holeIndex" to holeIndex, "saveToServer" to saveToServer)
}

/** To the course's map. */
class CourseMapDirections(private val course: Course) : NavDirections {
    override val actionId = R.id.toCourseMap
    override val arguments: Bundle get() = bundleOf("course" to course)
}

/** To the comparison of the course with the server's version of it. */
class CompareCoursesDirections(private val course: Course, private val newCourse: Course) : NavDirections {
    override val actionId = R.id.toCompareCourses
    override val arguments: Bundle get() = bundleOf("course1" to course, "course2" to newCourse)
}
