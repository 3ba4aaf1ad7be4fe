/*
 * Binds one hole header cell of the landscape scorecard layout part, holding the hole-number and
 * par text views, each found once by id.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class ScorecardLandscapeHoleHeaderItemBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val holeNumber: TextView = root.findViewById(R.id.holeNumber)!!
    val holePar: TextView = root.findViewById(R.id.holePar)!!

    companion object {
        /**
         * Inflates scorecard_landscape_layout_part_hole_header_item, whose name differs from this
         * class name.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ScorecardLandscapeHoleHeaderItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.scorecard_landscape_layout_part_hole_header_item, parent, attachToParent)
    }
}
