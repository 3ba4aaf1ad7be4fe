/*
 * Binds one view_settings row: a container view, title and description texts, a checkbox and a
 * bottom divider, each resolved once by id.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class ViewSettingsBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * container and bottomDivider are plain Views, so their widget type in the layout can change
     * without any edit to this class.
     */
    val container: View = root.findViewById(R.id.container)!!
    val title: TextView = root.findViewById(R.id.title)!!
    val description: TextView = root.findViewById(R.id.description)!!
    val checkbox: CheckBox = root.findViewById(R.id.checkbox)!!
    val bottomDivider: View = root.findViewById(R.id.bottomDivider)!!

    companion object {
        /**
         * Inflates view_settings through DataBindingUtil.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewSettingsBinding =
            DataBindingUtil.inflate(inflater, R.layout.view_settings, parent, attachToParent)
    }
}
