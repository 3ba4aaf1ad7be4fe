/*
 * Binds one winner group: a text for the group number and a LinearLayout with id players, both
 * found in the root at construction; inflate builds it from the winner-group layout.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class FragmentGameResultsWinnerGroupBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val groupNumber: TextView = root.findViewById(R.id.groupNumber)!!
    val players: LinearLayout = root.findViewById(R.id.players)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGameResultsWinnerGroupBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_game_results_winner_group, parent, attachToParent)
    }
}
