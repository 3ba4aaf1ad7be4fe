/*
 * Binds one list_item_scorecard_player row: the player's name and total, the score text, and the
 * decScore and incScore buttons, each found once at construction.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

/**
 * Because of the !! lookups, construction throws NullPointerException when any id is absent.
 */
class ListItemScorecardPlayerBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val playerName: TextView = root.findViewById(R.id.playerName)!!
    val playerTotal: TextView = root.findViewById(R.id.playerTotal)!!
    val decScore: Button = root.findViewById(R.id.decScore)!!
    val score: TextView = root.findViewById(R.id.score)!!
    val incScore: Button = root.findViewById(R.id.incScore)!!

    companion object {
        /**
         * Inflates the row layout through DataBindingUtil.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemScorecardPlayerBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_scorecard_player, parent, attachToParent)
    }
}
