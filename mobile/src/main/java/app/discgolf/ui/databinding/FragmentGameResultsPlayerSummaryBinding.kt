/*
 * Binds one player's row in the game results, with text views for the name, score and longest
 * throw found by id in the root; inflate creates it from the player-summary layout.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class FragmentGameResultsPlayerSummaryBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val playerName: TextView = root.findViewById(R.id.playerName)!!
    val playerScore: TextView = root.findViewById(R.id.playerScore)!!
    val playerLongestThrow: TextView = root.findViewById(R.id.playerLongestThrow)!!

    /**
     * Callers may pass a null parent; the layout is then inflated without parent layout
     * parameters.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGameResultsPlayerSummaryBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_game_results_player_summary, parent, attachToParent)
    }
}
