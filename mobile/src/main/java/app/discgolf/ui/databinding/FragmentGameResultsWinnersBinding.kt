/*
 * Binds the winners layout, whose root view is itself used as the container for groups rather than
 * a child found by id; inflate creates it from the winners layout.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class FragmentGameResultsWinnersBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /** The groups of players, best first; the root itself. */
    val groups: LinearLayout = root as LinearLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGameResultsWinnersBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_game_results_winners, parent, attachToParent)
    }
}
