/*
 * Binds the game-results details block: a description text, a group view for the results, and
 * three StatsNumberView slots for best, average and worst par, all found by id when constructed;
 * inflate builds it from its layout.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R
import se.galriria.discgolf.game.result.StatsNumberView

class FragmentGameResultsDetailsBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val description: TextView = root.findViewById(R.id.description)!!
    /**
     * Typed only as View, so callers get the plain View API, such as visibility, for the whole
     * group.
     */
    val gameResultsGroup: View = root.findViewById(R.id.gameResultsGroup)!!
    val parBestView: StatsNumberView = root.findViewById(R.id.parBestView)!!
    val parAvgView: StatsNumberView = root.findViewById(R.id.parAvgView)!!
    val parWorstView: StatsNumberView = root.findViewById(R.id.parWorstView)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGameResultsDetailsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_game_results_details, parent, attachToParent)
    }
}
