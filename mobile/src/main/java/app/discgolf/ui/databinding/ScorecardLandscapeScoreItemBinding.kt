/*
 * Binds one score cell of the landscape scorecard: text views for par, difference and obIndicator,
 * each looked up once in the constructor.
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
 * Construction throws NullPointerException if parText, diffText or obIndicator is missing under
 * root.
 */
class ScorecardLandscapeScoreItemBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val parText: TextView = root.findViewById(R.id.parText)!!
    val diffText: TextView = root.findViewById(R.id.diffText)!!
    val obIndicator: TextView = root.findViewById(R.id.obIndicator)!!

    companion object {
        /**
         * Inflates the score-item layout part.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ScorecardLandscapeScoreItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.scorecard_landscape_layout_part_score_item, parent, attachToParent)
    }
}
