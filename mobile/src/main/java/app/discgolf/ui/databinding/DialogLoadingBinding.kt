/*
 * Exposes the loading dialog's message text view, found by id when built, and inflates
 * R.layout.dialog_loading through DataBindingUtil.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class DialogLoadingBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val message: TextView = root.findViewById(R.id.message)!!

    /**
     * A null parent is accepted, but then the layout root's layout params are not applied.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogLoadingBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_loading, parent, attachToParent)
    }
}
