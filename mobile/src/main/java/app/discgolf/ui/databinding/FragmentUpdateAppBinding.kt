/*
 * Binds the fragment_update_app layout: two text views plus the openPlayStore and checkAgain
 * buttons, each found by id once at construction.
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
 * Construction fails with NullPointerException if any of the four ids is absent under root.
 */
class FragmentUpdateAppBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val title: TextView = root.findViewById(R.id.title)!!
    val subTitle: TextView = root.findViewById(R.id.subTitle)!!
    val openPlayStore: Button = root.findViewById(R.id.openPlayStore)!!
    val checkAgain: Button = root.findViewById(R.id.checkAgain)!!

    companion object {
        /**
         * Inflates through DataBindingUtil and returns this binding type.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentUpdateAppBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_update_app, parent, attachToParent)
    }
}
