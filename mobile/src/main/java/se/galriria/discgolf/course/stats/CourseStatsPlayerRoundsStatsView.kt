/*
 * Fills a frame, which inflates its own layout, with a course's round summary and an optional
 * chart each time update is called.
 */
package se.galriria.discgolf.course.stats

import se.galriria.discgolf.util.setVisible
import se.galriria.discgolf.R
import app.core.main.ui.signedScore
import se.galriria.discgolf.model.Game
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import app.core.main.common.charts.stats.StatsAccumulator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.discgolf.ui.databinding.FragmentCourseStatsParDistributionStatsBinding as CourseStatsPlayerRoundsStatsBinding

class CourseStatsPlayerRoundsStatsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    /**
     * Inflating with attachToParent true adds the layout's root as this frame's child.
     */
    val binding: CourseStatsPlayerRoundsStatsBinding =
        CourseStatsPlayerRoundsStatsBinding.inflate(LayoutInflater.from(context), this, true)

    /** The full rounds' scores against par, and their chart by year; hidden without games. */
    fun update(games: List<Game>, rounds: StatsAccumulator<Int>, model: AAChartModel?) {
        // This hides the whole frame, summary and chart included, but the lines below still run,
        // so the hidden views are filled anyway.
        setVisible(games.isNotEmpty())
        // The stats_rounds string takes count, best, average and worst in that order.
        binding.summary.text = context.getString(R.string.stats_rounds, rounds.count(),
            signedScore(rounds.best), signedScore(rounds.average()), signedScore(rounds.worst))
        // A null model hides the chart and skips drawing, so it keeps whatever it last drew.
        binding.chart.setVisible(model != null)
        model?.let(binding.chart::aa_drawChartWithChartModel)
    }
}
