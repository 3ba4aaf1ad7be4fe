/*
 * Binds one view_onboarding_item page, holding its title and text views, both resolved once when
 * the binding is built.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class ViewOnboardingItemBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val title: TextView = root.findViewById(R.id.title)!!
    val text: TextView = root.findViewById(R.id.text)!!

    companion object {
        /**
         * Inflates the item layout through DataBindingUtil, attaching it only when attachToParent
         * is true.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewOnboardingItemBinding =
            DataBindingUtil.inflate(inflater, R.layout.view_onboarding_item, parent, attachToParent)
    }
}
