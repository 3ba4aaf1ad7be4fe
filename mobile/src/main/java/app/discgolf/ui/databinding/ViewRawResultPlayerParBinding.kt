/*
 * Binds the view_raw_result_player_par layout: score, parDiff and outOfBounds text views, each
 * looked up once when the binding is created.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

/**
 * All three lookups end in !!, so a missing id throws NullPointerException at construction.
 */
class ViewRawResultPlayerParBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val score: TextView = root.findViewById(R.id.score)!!
    val parDiff: TextView = root.findViewById(R.id.parDiff)!!
    val outOfBounds: TextView = root.findViewById(R.id.outOfBounds)!!

    companion object {
        /**
         * Inflates the layout through DataBindingUtil.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewRawResultPlayerParBinding =
            DataBindingUtil.inflate(inflater, R.layout.view_raw_result_player_par, parent, attachToParent)
    }
}
