/*
 * A frame layout that holds two charts and a summary note. Update switches their visibility from
 * which chart models are present and draws only the models that exist. The note is shown exactly
 * when there is no par model.
 */
package se.galriria.discgolf.course.stats

import se.galriria.discgolf.util.setVisible
import se.galriria.discgolf.R
import se.galriria.discgolf.model.Game
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.discgolf.ui.databinding.FragmentCourseStatsHoleParDistributionStatsBinding as CourseStatsHoleParDistributionStatsBinding

class CourseStatsHoleParDistributionStatsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    val binding: CourseStatsHoleParDistributionStatsBinding = CourseStatsHoleParDistributionStatsBinding.inflate(LayoutInflater.from(context), this, true)

    /** The charts of the scores on each hole; a note in their place without a played hole. */
    fun update(games: List<Game>, holePars: AAChartModel?, holeStats: AAChartModel?) {
        // The summary depends only on holePars, and each chart's visibility depends only on its
        // own model. For example, holePars present and holeStats null shows the par chart and
        // hides both the summary and the hole stats chart.
        binding.summary.setVisible(holePars == null)
        binding.summary.text = context.getString(R.string.stats_no_games)
        binding.parChart.setVisible(holePars != null)
        binding.holeStatsChart.setVisible(holeStats != null)
        // Drawing happens only for a non-null model, so a hidden chart keeps whatever it last
        // drew.
        holePars?.let(binding.parChart::aa_drawChartWithChartModel)
        holeStats?.let(binding.holeStatsChart::aa_drawChartWithChartModel)
    }
}
