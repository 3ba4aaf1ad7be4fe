/*
 * Exposes the bottom sheet's course details RecyclerView, found by id when built; inflate creates
 * R.layout.fragment_course_stats_bottomsheet.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import se.galriria.discgolf.R

class FragmentCourseStatsBottomsheetBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val courseDetailsRecyclerView: RecyclerView = root.findViewById(R.id.courseDetailsRecyclerView)!!

    /**
     * A false attachToParent leaves the view detached; parent then only supplies layout params.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCourseStatsBottomsheetBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_course_stats_bottomsheet, parent, attachToParent)
    }
}
