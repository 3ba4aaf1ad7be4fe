/*
 * Binds the view_raw_result_player layout, holding a PlayerThumb icon and a name text view, both
 * found by id at construction.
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

class ViewRawResultPlayerBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * If the view under playerIcon is not a PlayerThumb, the cast fails during construction.
     */
    val playerIcon: PlayerThumb = root.findViewById(R.id.playerIcon)!!
    val name: TextView = root.findViewById(R.id.name)!!

    companion object {
        /**
         * Inflates that layout and returns this binding.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewRawResultPlayerBinding =
            DataBindingUtil.inflate(inflater, R.layout.view_raw_result_player, parent, attachToParent)
    }
}
