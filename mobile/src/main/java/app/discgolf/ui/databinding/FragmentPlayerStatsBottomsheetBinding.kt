/*
 * Binds the player stats bottom sheet, which exposes a single RecyclerView found by id in the
 * root; inflate creates it from the bottom-sheet layout and returns it typed as this binding.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import se.galriria.discgolf.R

class FragmentPlayerStatsBottomsheetBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPlayerStatsBottomsheetBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_player_stats_bottomsheet, parent, attachToParent)
    }
}
