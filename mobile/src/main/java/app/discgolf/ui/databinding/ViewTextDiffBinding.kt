/*
 * Binds the view_text_diff layout: a title text view, a body text view and a toggle button, each
 * found by id once when the binding is built.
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
 * A missing id throws NullPointerException during construction.
 */
class ViewTextDiffBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val titleTextView: TextView = root.findViewById(R.id.titleTextView)!!
    val textView: TextView = root.findViewById(R.id.textView)!!
    val toggle: Button = root.findViewById(R.id.toggle)!!

    companion object {
        /**
         * Inflates view_text_diff and returns this binding.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewTextDiffBinding =
            DataBindingUtil.inflate(inflater, R.layout.view_text_diff, parent, attachToParent)
    }
}
