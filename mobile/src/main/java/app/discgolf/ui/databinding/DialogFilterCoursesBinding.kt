/*
 * Holds three radio buttons for showing all, local or server courses, each found by id when built;
 * inflate creates R.layout.dialog_filter_courses.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class DialogFilterCoursesBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val showAll: RadioButton = root.findViewById(R.id.showAll)!!
    val showLocal: RadioButton = root.findViewById(R.id.showLocal)!!
    val showServer: RadioButton = root.findViewById(R.id.showServer)!!

    /**
     * DataBindingUtil.inflate takes its binding type from this declared return type;
     * attachToParent true adds the view to parent.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogFilterCoursesBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_filter_courses, parent, attachToParent)
    }
}
