/*
 * Binds the per-course player stats block, exposing only its summary text view, looked up once
 * from the root; inflate creates it from the player-stats course layout.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class FragmentPlayerStatsCourseBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val summary: TextView = root.findViewById(R.id.summary)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPlayerStatsCourseBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_player_stats_course, parent, attachToParent)
    }
}
