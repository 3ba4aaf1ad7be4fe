/*
 * Binds the list_item_local_courses_title layout and exposes no child views of its own.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class ListItemLocalCoursesTitleBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    companion object {
        /**
         * Inflates the title layout through DataBindingUtil, attaching it to parent only when
         * attachToParent is true.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemLocalCoursesTitleBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_local_courses_title, parent, attachToParent)
    }
}
