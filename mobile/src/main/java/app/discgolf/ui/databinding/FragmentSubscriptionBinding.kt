/*
 * Binds the fragment_subscription layout, holding a subtitle text view and a viewSubscriptions
 * button, both resolved once in the constructor.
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
 * If an id is missing under root, the !! lookups throw NullPointerException during construction.
 */
class FragmentSubscriptionBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val subTitle: TextView = root.findViewById(R.id.subTitle)!!
    val viewSubscriptions: Button = root.findViewById(R.id.viewSubscriptions)!!

    companion object {
        /**
         * Static for Java callers; inflates the layout and returns it as this binding.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSubscriptionBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_subscription, parent, attachToParent)
    }
}
