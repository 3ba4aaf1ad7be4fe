/*
 * Binds the view_scorecard_toolbar layout: number, par, holeName, distance and holeDistance text
 * views plus an options view, all looked up at construction.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class ViewScorecardToolbarBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * If any of these six ids is missing under root, its !! throws NullPointerException.
     */
    val number: TextView = root.findViewById(R.id.number)!!
    val par: TextView = root.findViewById(R.id.par)!!
    val holeName: TextView = root.findViewById(R.id.holeName)!!
    val distance: TextView = root.findViewById(R.id.distance)!!
    val holeDistance: TextView = root.findViewById(R.id.holeDistance)!!
    val options: View = root.findViewById(R.id.options)!!

    companion object {
        /**
         * Inflates the toolbar layout and returns this binding.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewScorecardToolbarBinding =
            DataBindingUtil.inflate(inflater, R.layout.view_scorecard_toolbar, parent, attachToParent)
    }
}
