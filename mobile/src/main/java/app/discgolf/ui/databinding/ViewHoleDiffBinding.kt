/*
 * Binds the view_hole_diff layout: hole number, original par and updated par texts, a
 * toggleDetails button, a details LinearLayout, and three TextDiffView fields, all found once by
 * id.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R
import se.galriria.discgolf.course.compare.TextDiffView

/**
 * Lookups run from root, so each TextDiffView field resolves at any depth in the tree. Any missing
 * id throws NullPointerException.
 */
class ViewHoleDiffBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val holeNumber: TextView = root.findViewById(R.id.holeNumber)!!
    val holeOriginalPar: TextView = root.findViewById(R.id.holeOriginalPar)!!
    val holeUpdatePar: TextView = root.findViewById(R.id.holeUpdatePar)!!
    val toggleDetails: Button = root.findViewById(R.id.toggleDetails)!!
    val details: LinearLayout = root.findViewById(R.id.details)!!
    val name: TextDiffView = root.findViewById(R.id.name)!!
    val info: TextDiffView = root.findViewById(R.id.info)!!
    val distance: TextDiffView = root.findViewById(R.id.distance)!!

    companion object {
        /**
         * Inflates view_hole_diff and returns it as this binding.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewHoleDiffBinding =
            DataBindingUtil.inflate(inflater, R.layout.view_hole_diff, parent, attachToParent)
    }
}
