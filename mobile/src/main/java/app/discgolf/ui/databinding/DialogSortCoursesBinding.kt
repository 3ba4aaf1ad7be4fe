/*
 * Holds the two sort choices, by name and by newest, as radio buttons found by id when built;
 * inflate creates R.layout.dialog_sort_courses.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class DialogSortCoursesBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val sortByName: RadioButton = root.findViewById(R.id.sortByName)!!
    val sortByNewest: RadioButton = root.findViewById(R.id.sortByNewest)!!

    /**
     * With attachToParent false, parent only supplies layout params and the view is not added.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogSortCoursesBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_sort_courses, parent, attachToParent)
    }
}
