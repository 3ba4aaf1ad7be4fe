package se.galriria.discgolf.course

import android.os.Bundle
import androidx.navigation.NavArgs
import se.galriria.discgolf.model.Course

/** The course map's argument: the course to show. */
class ViewCourseArgs(val course: Course) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ViewCourseArgs(bundle.getParcelable("course")!!)
    }
}
