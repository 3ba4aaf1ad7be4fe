/*
 * Binds one player row item of the landscape scorecard: a PlayerThumb badge and an info text view,
 * both resolved when the binding is constructed.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R
import se.galriria.discgolf.view.PlayerThumb

class ScorecardLandscapePlayerRowItemBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * If the view under playerBadge is not a PlayerThumb, the cast fails during construction.
     */
    val playerBadge: PlayerThumb = root.findViewById(R.id.playerBadge)!!
    val playerInfo: TextView = root.findViewById(R.id.playerInfo)!!

    companion object {
        /**
         * Inflates the player-row layout part.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ScorecardLandscapePlayerRowItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.scorecard_landscape_layout_part_player_row_item, parent, attachToParent)
    }
}
