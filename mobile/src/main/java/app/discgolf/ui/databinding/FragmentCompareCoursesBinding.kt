/*
 * Holds the compare screen's toolbar and a content LinearLayout, found by id when built; inflate
 * creates R.layout.fragment_compare_courses through DataBindingUtil.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class FragmentCompareCoursesBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)!!
    /**
     * A plain LinearLayout, so what it shows is whatever child views are added to it.
     */
    val content: LinearLayout = root.findViewById(R.id.content)!!

    /**
     * A false attachToParent leaves the view unattached to parent.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCompareCoursesBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_compare_courses, parent, attachToParent)
    }
}
