package app.core.main.course.stats

import android.os.Bundle
import androidx.navigation.NavArgs
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.Game

/** The course whose statistics to show, and a game on it to count alone at first. */
data class CourseStatisticsFragmentArgs(val course: Course, val game: Game? = null) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) = CourseStatisticsFragmentArgs(bundle.getParcelable("course")!!, bundle.getParcelable("game"))
    }
}
