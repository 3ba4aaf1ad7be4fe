/*
 * Data binding's lookup for the disc bag's two layouts. It maps each layout id to its binding
 * class, and each layout's root tag back to its id.
 */
package se.galriria.discgolf.discs

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.discgolf.core.discs.databinding.FragmentDiscsBinding
import app.discgolf.modules.discs.databinding.EditDiscBinding
import se.galriria.discgolf.R

/**
 * Binding lookup of the disc bag's layouts.
 */
class DataBinderMapperImpl : se.galriria.discgolf.core.DataBinderMapperImpl() {
    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        when (layoutId) {
            // Any layout id other than these two returns null.
            R.layout.fragment_discs -> FragmentDiscsBinding(bindingComponent, view)
            R.layout.fragment_edit_disc -> EditDiscBinding(bindingComponent, view)
            else -> null
        }

    /**
     * The tags have the form data binding writes on a layout's root view, as in
     * layout/fragment_discs_0. An unknown tag gives 0, which is no layout id.
     */
    override fun getLayoutId(tag: String?): Int = when (tag) {
        "layout/fragment_discs_0" -> R.layout.fragment_discs
        "layout/fragment_edit_disc_0" -> R.layout.fragment_edit_disc
        else -> 0
    }
}
