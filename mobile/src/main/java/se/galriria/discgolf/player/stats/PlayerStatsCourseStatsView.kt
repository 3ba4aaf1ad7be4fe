/*
 * A FrameLayout that inflates the course stats layout into itself. show fills a single summary
 * line for stroke play rounds: the count, plus the best, average and worst scores through
 * signedScore.
 */
package se.galriria.discgolf.player.stats

import se.galriria.discgolf.util.setVisible
import se.galriria.discgolf.R
import app.core.main.ui.signedScore
import se.galriria.discgolf.model.Game
import app.core.main.common.charts.stats.StatsAccumulator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.discgolf.ui.databinding.FragmentPlayerStatsCourseBinding

class PlayerStatsCourseStatsView(context: Context, attributes: AttributeSet?) :
    FrameLayout(context, attributes, 0) {

    val courseStatsBinding: FragmentPlayerStatsCourseBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Because attachToParent is true, the inflated layout becomes a child of this view.
        courseStatsBinding = FragmentPlayerStatsCourseBinding.inflate(inflater, this, true)
    }

    /** The stroke play rounds' scores against par; hidden without one. */
    fun show(games: List<Game>, strokePlay: StatsAccumulator<Int>) {
        // The view is hidden when there are no games or no stroke play rounds counted. Even then,
        // the summary text below is still written.
        setVisible(games.isNotEmpty() && strokePlay.count() > 0)
        courseStatsBinding.summary.text = context.getString(R.string.stats_stroke_play, strokePlay.count(),
            signedScore(strokePlay.best), signedScore(strokePlay.average()), signedScore(strokePlay.worst))
    }
}
