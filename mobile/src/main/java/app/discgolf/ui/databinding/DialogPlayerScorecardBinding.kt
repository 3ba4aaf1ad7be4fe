/*
 * Holds the scorecard dialog's player name, out-of-bounds toggle and throws and stats buttons,
 * each found by id when built; inflate creates R.layout.dialog_player_scorecard.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class DialogPlayerScorecardBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val playerName: TextView = root.findViewById(R.id.playerName)!!
    /**
     * Typed as CompoundButton, so it takes any checkable view such as a switch or checkbox in the
     * layout.
     */
    val outOfBounds: CompoundButton = root.findViewById(R.id.outOfBounds)!!
    val playerThrows: Button = root.findViewById(R.id.playerThrows)!!
    val playerStats: Button = root.findViewById(R.id.playerStats)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogPlayerScorecardBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_player_scorecard, parent, attachToParent)
    }
}
