/*
 * Carries the two versions of a course between the comparison screens. Each Args class reads back
 * the bundle keys that its directions write, and the click listener opens the map comparison. The
 * keys must match on both sides, since fromBundle throws a NullPointerException when either course
 * is missing.
 */
package se.galriria.discgolf.course.compare

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Course

/** The comparison's arguments: the phone's course and the newer version. */
class CompareCoursesArgs(val course1: Course, val course2: Course) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = CompareCoursesArgs(bundle.getParcelable("course1")!!, bundle.getParcelable("course2")!!)
    }
}

/**
 * Reads back the "course" and "newCourse" keys that CompareMapsDirections writes.
 */
class CompareMapsArgs(val course: Course, val newCourse: Course) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = CompareMapsArgs(bundle.getParcelable("course")!!, bundle.getParcelable("newCourse")!!)
    }
}

/** To the two versions drawn on one map. */
class CompareMapsDirections(private val course: Course, private val newCourse: Course) : NavDirections {
    override val actionId = R.id.toCompareMaps
    /**
     * A getter, so each read builds a fresh bundle from the two courses.
     */
    override val arguments: Bundle get() = bundleOf("course" to course, "newCourse" to newCourse)
}

/**
 * course1 becomes the map's course and course2 its newCourse, so the order of the constructor's
 * arguments matters.
 */
class OpenMapsClickListener(private val fragment: Fragment, private val course1: Course, private val course2: Course) : View.OnClickListener {
    override fun onClick(v: View) = fragment.findNavController().navigate(CompareMapsDirections(course1, course2))
}
