/*
 * Gives the par-distribution stats screen typed handles on its summary text and chart, found by id
 * in the root view that is also passed to LayoutBinding.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import se.galriria.discgolf.R

class FragmentCourseStatsParDistributionStatsBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * The !! makes construction fail with a NullPointerException if the root holds no view with
     * this id.
     */
    val summary: TextView = root.findViewById(R.id.summary)!!
    val chart: AAChartView = root.findViewById(R.id.chart)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCourseStatsParDistributionStatsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_course_stats_par_distribution_stats, parent, attachToParent)
    }
}
