/*
 * Binds the list_item_server_courses_title layout. Its only exposed view is a refresh button,
 * found by id at construction.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class ListItemServerCoursesTitleBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val refresh: Button = root.findViewById(R.id.refresh)!!

    companion object {
        /**
         * Inflates the header layout through DataBindingUtil, attaching it only when
         * attachToParent is true.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemServerCoursesTitleBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_server_courses_title, parent, attachToParent)
    }
}
