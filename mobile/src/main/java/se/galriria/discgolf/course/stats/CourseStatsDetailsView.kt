/*
 * A frame layout that inflates the course stats details layout into itself and fills it through
 * update: free text plus a stroke play line with the game count and best, average and worst scores
 * shown as signed values against par.
 */
package se.galriria.discgolf.course.stats

import se.galriria.discgolf.util.setVisible
import se.galriria.discgolf.R
import app.core.main.ui.signedScore
import app.core.main.common.charts.stats.StatsAccumulator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.discgolf.ui.databinding.FragmentCourseStatsDetailsBinding as CourseStatsDetailsBinding

class CourseStatsDetailsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    /**
     * Inflated with attachToParent set to true, so the layout becomes this view's child as soon as
     * the view is constructed.
     */
    val binding: CourseStatsDetailsBinding = CourseStatsDetailsBinding.inflate(LayoutInflater.from(context), this, true)

    /** The games' figures, and the stroke play rounds' scores against par. */
    fun update(text: String, strokeGames: Int, strokePlay: StatsAccumulator<Int>) {
        binding.text.text = text
        // With strokeGames at 0 the line is hidden, but its text is still formatted from the
        // accumulator's values.
        binding.strokeStats.setVisible(strokeGames > 0)
        binding.strokeStats.text = context.getString(R.string.stats_stroke_play, strokeGames,
            signedScore(strokePlay.best), signedScore(strokePlay.average()), signedScore(strokePlay.worst))
    }
}
