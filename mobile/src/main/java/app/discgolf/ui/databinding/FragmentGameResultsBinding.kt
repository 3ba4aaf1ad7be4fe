/*
 * Binds the game results screen: a toolbar, the app's own GameDetailsView, RawResultView and
 * WinnersView, a view-map control, and four AAChartView charts for player par, par difference, its
 * distribution and distance. All are resolved from the root when constructed; inflate creates it
 * from the game-results layout.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import se.galriria.discgolf.R
import se.galriria.discgolf.game.result.GameDetailsView
import se.galriria.discgolf.game.result.RawResultView
import se.galriria.discgolf.game.result.WinnersView

class FragmentGameResultsBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)!!
    val game: GameDetailsView = root.findViewById(R.id.game)!!
    /**
     * A layout whose gameTitle view is of another class fails here with ClassCastException, since
     * findViewById's result is cast to the declared type.
     */
    val gameTitle: RawResultView = root.findViewById(R.id.gameTitle)!!
    val winnersView: WinnersView = root.findViewById(R.id.winnersView)!!
    val viewMap: View = root.findViewById(R.id.viewMap)!!
    val playerParDiffDistributionChart: AAChartView = root.findViewById(R.id.playerParDiffDistributionChart)!!
    val playerParChart: AAChartView = root.findViewById(R.id.playerParChart)!!
    val playerParDiffChart: AAChartView = root.findViewById(R.id.playerParDiffChart)!!
    val playerDistanceChart: AAChartView = root.findViewById(R.id.playerDistanceChart)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGameResultsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_game_results, parent, attachToParent)
    }
}
