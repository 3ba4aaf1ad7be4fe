/*
 * Binds the view_scorecard_navigation layout: a prevHole view, previousHole and nextHole text
 * views, and a lock image, each found once by id.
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

class ViewScorecardNavigationBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * prevHole is typed as a plain View, so any view type under that id fits. previousHole is a
     * separate TextView.
     */
    val prevHole: View = root.findViewById(R.id.prevHole)!!
    val previousHole: TextView = root.findViewById(R.id.previousHole)!!
    val lock: ImageView = root.findViewById(R.id.lock)!!
    val nextHole: TextView = root.findViewById(R.id.nextHole)!!

    companion object {
        /**
         * Inflates the navigation layout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewScorecardNavigationBinding =
            DataBindingUtil.inflate(inflater, R.layout.view_scorecard_navigation, parent, attachToParent)
    }
}
