/*
 * Binds the player stats details block with two text views, text and record, both found in the
 * root at construction; inflate creates it from the player-stats details layout.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class FragmentPlayerStatsDetailsBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val text: TextView = root.findViewById(R.id.text)!!
    val record: TextView = root.findViewById(R.id.record)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPlayerStatsDetailsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_player_stats_details, parent, attachToParent)
    }
}
