/*
 * A FrameLayout that inflates the hole stats layout into itself. show writes a summary of the hole
 * count and the average score through signedScore. It then shows the chart and draws the given
 * model only when one is supplied.
 */
package se.galriria.discgolf.player.stats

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
import app.discgolf.ui.databinding.FragmentPlayerStatsHoleStatsBinding

class PlayerStatsHoleStatsView(context: Context, attributes: AttributeSet?) :
    FrameLayout(context, attributes, 0) {

    val holeStatsBinding: FragmentPlayerStatsHoleStatsBinding

    init {
        val inflater = LayoutInflater.from(context)
        holeStatsBinding = FragmentPlayerStatsHoleStatsBinding.inflate(inflater, this, true)
    }

    /** The played holes' scores against par, and their chart; hidden without a played hole. */
    fun show(games: List<Game>, holes: StatsAccumulator<Int>, model: AAChartModel?) {
        // Both a non-empty game list and at least one counted hole are needed. Otherwise the whole
        // view is hidden, although the summary text is still set.
        setVisible(games.isNotEmpty() && holes.count() > 0)
        holeStatsBinding.summary.text = context.getString(R.string.stats_holes, holes.count(), signedScore(holes.average()))
        // When model is null, the chart is hidden without being redrawn, so it keeps its previous
        // drawing.
        holeStatsBinding.chart.setVisible(model != null)
        model?.let(holeStatsBinding.chart::aa_drawChartWithChartModel)
    }
}
