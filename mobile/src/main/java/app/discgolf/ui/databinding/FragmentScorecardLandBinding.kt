/*
 * Binds the landscape scorecard table: the course name, two ObservableScrollView panes for players
 * and scores, a horizontal scroller, a hole header row, the player rows and the score TableLayout,
 * all found by id at construction. scrollView re-exposes the horizontal scroller as a plain View;
 * inflate creates the binding from the land layout.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R
import se.galriria.discgolf.view.ObservableScrollView

class FragmentScorecardLandBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val courseName: TextView = root.findViewById(R.id.courseName)!!
    val playerScrollView: ObservableScrollView = root.findViewById(R.id.playerScrollView)!!
    val scoreScrollView: ObservableScrollView = root.findViewById(R.id.scoreScrollView)!!
    /**
     * This view is also returned, typed as View, by the scrollView getter, which reads this field
     * on each access and does no lookup of its own.
     */
    val horizontalScrollView: HorizontalScrollView = root.findViewById(R.id.horizontalScrollView)!!
    val holeHeaderRow: LinearLayout = root.findViewById(R.id.holeHeaderRow)!!
    val playerRows: LinearLayout = root.findViewById(R.id.playerRows)!!
    val scoreTable: TableLayout = root.findViewById(R.id.scoreTable)!!

    /** The table's scroll across the holes, which the scorecard keeps while it is away. */
    val scrollView: View get() = horizontalScrollView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentScorecardLandBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_scorecard_land, parent, attachToParent)
    }
}
