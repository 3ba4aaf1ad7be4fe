/*
 * Holds typed references to the views of the fragment_select_course layout, each looked up once
 * when the binding is built. inflate creates that layout and returns it as this binding.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import se.galriria.discgolf.R

/**
 * Each lookup below runs in the constructor and ends in !!, so a root that lacks any of these ids
 * throws NullPointerException before the binding exists.
 */
class FragmentSelectCourseBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)!!
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)!!
    val swipeRefreshListLayout: SwipeRefreshLayout = root.findViewById(R.id.swipeRefreshListLayout)!!
    val swipeRefreshEmptyLayout: SwipeRefreshLayout = root.findViewById(R.id.swipeRefreshEmptyLayout)!!
    val listGroup: View = root.findViewById(R.id.listGroup)!!
    /**
     * The included loading and empty views are wrapped in their own bindings, which share this
     * binding's component.
     */
    val loading: FragmentListLoadingBinding = FragmentListLoadingBinding(component, root.findViewById(R.id.loading)!!)
    val empty: FragmentListEmptyBinding = FragmentListEmptyBinding(component, root.findViewById(R.id.empty)!!)
    val sort: Button = root.findViewById(R.id.sort)!!
    val filter: Button = root.findViewById(R.id.filter)!!
    val createCourse: View = root.findViewById(R.id.createCourse)!!

    companion object {
        /**
         * Inflates through DataBindingUtil. parent may be null, and the view joins parent only
         * when attachToParent is true.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSelectCourseBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_select_course, parent, attachToParent)
    }
}
