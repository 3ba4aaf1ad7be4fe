/*
 * Adds only a static inflate to LayoutBinding: it inflates the home layout through DataBindingUtil
 * and returns the result typed as this binding, exposing no view fields.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class FragmentHomeBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHomeBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_home, parent, attachToParent)
    }
}
