package se.galriria.discgolf.course.select

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Course

/** To a new game on the selected course. */
class ToCourseDetailAction(private val course: Course) : NavDirections {
    override val actionId = R.id.toCourseDetails
    override val arguments: Bundle get() = bundleOf("course" to course)
}

/** To the course editor: a new course, or the one given. */
class ToCreateCourseAction(private val courseToEdit: Course?) : NavDirections {
    override val actionId = R.id.toCreateCourse
    override val arguments: Bundle get() = bundleOf("courseToEdit" to courseToEdit)
}

object SelectCourseFromMapDirections {
    fun toCourseDetails(course: Course): NavDirections = ToCourseDetailAction(course)
}
