/*
 * Holds the course stats screen's back button, course name, filter view and three stats views,
 * each found by id when built; inflate creates R.layout.fragment_course_stats.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R
import se.galriria.discgolf.course.stats.CourseStatsDetailsView
import se.galriria.discgolf.course.stats.CourseStatsHoleParDistributionStatsView
import se.galriria.discgolf.course.stats.CourseStatsPlayerRoundsStatsView

class FragmentCourseStatsBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val backButton: View = root.findViewById(R.id.backButton)!!
    val courseName: TextView = root.findViewById(R.id.courseName)!!
    /**
     * Typed as a plain View, so callers get click and visibility calls but nothing of its real
     * widget type.
     */
    val filter: View = root.findViewById(R.id.filter)!!
    /**
     * These three fields use the app's own stats views, so the layout must declare those classes
     * at these ids or construction throws ClassCastException.
     */
    val detailsText: CourseStatsDetailsView = root.findViewById(R.id.detailsText)!!
    val courseGames: CourseStatsPlayerRoundsStatsView = root.findViewById(R.id.courseGames)!!
    val holeView: CourseStatsHoleParDistributionStatsView = root.findViewById(R.id.holeView)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCourseStatsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_course_stats, parent, attachToParent)
    }
}
