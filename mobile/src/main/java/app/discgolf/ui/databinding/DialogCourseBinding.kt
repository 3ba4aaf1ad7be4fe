/*
 * Holds the course dialog's three text views and its play and edit buttons, found by id when
 * built; inflate creates R.layout.dialog_course through DataBindingUtil.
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

class DialogCourseBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val name: TextView = root.findViewById(R.id.name)!!
    val info: TextView = root.findViewById(R.id.info)!!
    val description: TextView = root.findViewById(R.id.description)!!
    val play: Button = root.findViewById(R.id.play)!!
    val edit: Button = root.findViewById(R.id.edit)!!

    /**
     * With attachToParent false, parent only supplies layout params and the new view is not added
     * to it.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogCourseBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_course, parent, attachToParent)
    }
}
