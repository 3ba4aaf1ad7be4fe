/*
 * Binds the portrait scorecard: the app's own toolbar, navigation and played-holes views with a
 * divider below them, a text for player hole distances, a container, a player-score bottom sheet
 * view and the RecyclerView of player scores. Each is found by id in the root at construction;
 * inflate creates it from the portrait layout.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import se.galriria.discgolf.R
import se.galriria.discgolf.scorecard.portrait.ScorecardNavigationView
import se.galriria.discgolf.scorecard.portrait.ScorecardPlayedHolesView
import se.galriria.discgolf.scorecard.portrait.ScorecardToolbarView

class FragmentScorecardPortraitBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val toolbar: ScorecardToolbarView = root.findViewById(R.id.toolbar)!!
    val navigation: ScorecardNavigationView = root.findViewById(R.id.navigation)!!
    val playedHoles: ScorecardPlayedHolesView = root.findViewById(R.id.playedHoles)!!
    val playedHolesDivider: View = root.findViewById(R.id.playedHolesDivider)!!
    val playerHoleDistances: TextView = root.findViewById(R.id.playerHoleDistances)!!
    val container: View = root.findViewById(R.id.container)!!
    /**
     * Typed only as View, so this binding neither knows nor checks what kind of view backs the
     * bottom sheet.
     */
    val playerScoreBottomsheet: View = root.findViewById(R.id.playerScoreBottomsheet)!!
    val playerScores: RecyclerView = root.findViewById(R.id.playerScores)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentScorecardPortraitBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_scorecard_portrait, parent, attachToParent)
    }
}
