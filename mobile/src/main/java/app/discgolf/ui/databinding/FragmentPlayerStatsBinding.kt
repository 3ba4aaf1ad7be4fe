/*
 * Binds the player stats screen: a back control, the player's thumbnail, initials and name, a
 * filter control, and four custom stat views for details, course stats, hole stats and thrown
 * distances. Every view is resolved by id from the root as the binding is constructed; inflate
 * builds it from the player-stats layout.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R
import se.galriria.discgolf.player.stats.PlayerStatsCourseStatsView
import se.galriria.discgolf.player.stats.PlayerStatsDetailsView
import se.galriria.discgolf.player.stats.PlayerStatsHoleStatsView
import se.galriria.discgolf.player.stats.PlayerStatsThrownDistancesView

class FragmentPlayerStatsBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * back and filter are typed only as View, so any view class in the layout satisfies them,
     * while the four stat views must match their declared classes or the cast fails.
     */
    val back: View = root.findViewById(R.id.back)!!
    val playerThumb: ImageView = root.findViewById(R.id.playerThumb)!!
    val playerInitials: TextView = root.findViewById(R.id.playerInitials)!!
    val playerName: TextView = root.findViewById(R.id.playerName)!!
    val filter: View = root.findViewById(R.id.filter)!!
    val details: PlayerStatsDetailsView = root.findViewById(R.id.details)!!
    val courseStats: PlayerStatsCourseStatsView = root.findViewById(R.id.courseStats)!!
    val holeStats: PlayerStatsHoleStatsView = root.findViewById(R.id.holeStats)!!
    val thrownDistances: PlayerStatsThrownDistancesView = root.findViewById(R.id.thrownDistances)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPlayerStatsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_player_stats, parent, attachToParent)
    }
}
