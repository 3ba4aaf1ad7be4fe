/*
 * A FrameLayout that inflates the thrown-distances layout into itself and has its settings field
 * injected from the application component. show writes a summary of the throw count and the
 * average and worst distances, each formatted by the DistanceFormatter passed in by the caller.
 * The chart is shown and drawn only when a chart model is supplied.
 */
package se.galriria.discgolf.player.stats

import se.galriria.discgolf.util.setVisible
import se.galriria.discgolf.settings.DistanceFormatter
import se.galriria.discgolf.R
import se.galriria.discgolf.model.Game
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartModel
import app.core.main.common.charts.stats.StatsAccumulator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import se.galriria.discgolf.common.di.ComponentFetcher
import app.discgolf.ui.databinding.FragmentPlayerStatsThrowingDistancesBinding
import se.galriria.discgolf.settings.Settings as SettingsComponent
import se.galriria.discgolf.di.AppComponent
import javax.inject.Inject

class PlayerStatsThrownDistancesView(context: Context, attributes: AttributeSet?) :
    FrameLayout(context, attributes, 0) {

    val thrownDistancesBinding: FragmentPlayerStatsThrowingDistancesBinding

    /**
     * The field is filled by the inject call in init, so reading it in edit mode, where injection
     * is skipped, throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var settings: SettingsComponent

    init {
        val inflater = LayoutInflater.from(context)
        // Because attachToParent is true, the inflated layout becomes a child of this view.
        thrownDistancesBinding =
            FragmentPlayerStatsThrowingDistancesBinding.inflate(inflater, this, true)

        // Injection is skipped in the layout editor, where no application component exists
        if (!isInEditMode) {
            (context.applicationContext as ComponentFetcher).getComponent(
                AppComponent::class.java
            ).inject(this)
        }
    }

    /** The measured throws' distances in the user's unit, and their chart; hidden without one. */
    fun show(games: List<Game>, formatter: DistanceFormatter, throws: StatsAccumulator<Float>, model: AAChartModel?) {
        // The view is hidden when there are no games or no throws counted, but the summary text
        // below is still filled.
        setVisible(games.isNotEmpty() && throws.count() > 0)
        // The average is converted to Float for the formatter. A null worst is formatted as 0f, so
        // an empty accumulator still produces text.
        thrownDistancesBinding.summary.text = context.getString(R.string.stats_throws, throws.count(),
            formatter.format(throws.average().toFloat()), formatter.format(throws.worst ?: 0f))
        // When model is null, the chart is hidden and not redrawn, so it keeps its previous
        // drawing.
        thrownDistancesBinding.chart.setVisible(model != null)
        model?.let(thrownDistancesBinding.chart::aa_drawChartWithChartModel)
    }
}
