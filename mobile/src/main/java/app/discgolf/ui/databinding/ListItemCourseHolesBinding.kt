/*
 * Binds one list_item_course_holes row: number, par and distance text views, par-down and par-up
 * buttons, and an editMap button, all resolved in the constructor.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

/**
 * Each !! lookup throws NullPointerException at construction if its id is missing from the row.
 */
class ListItemCourseHolesBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val number: TextView = root.findViewById(R.id.number)!!
    val par: TextView = root.findViewById(R.id.par)!!
    val parDown: Button = root.findViewById(R.id.parDown)!!
    val parUp: Button = root.findViewById(R.id.parUp)!!
    val distance: TextView = root.findViewById(R.id.distance)!!
    val editMap: Button = root.findViewById(R.id.editMap)!!

    companion object {
        /**
         * Inflates the row layout and returns this binding.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemCourseHolesBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_course_holes, parent, attachToParent)
    }
}
