/*
 * Binds one list_item_course row, holding its name and info text views, which are found once when
 * the binding is created.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class ListItemCourseBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val name: TextView = root.findViewById(R.id.name)!!
    val info: TextView = root.findViewById(R.id.info)!!

    companion object {
        /**
         * Inflates the row layout. When parent is given, it supplies layout params even if
         * attachToParent is false.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemCourseBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_course, parent, attachToParent)
    }
}
