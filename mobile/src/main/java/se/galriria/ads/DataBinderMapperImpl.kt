/*
 * Resolves the ads_fragment layout for data binding: its layout id gives an AdsFragmentBinding on
 * the view and its root tag gives R.layout.ads_fragment, while any other id gives null and any
 * other tag 0.
 */
package se.galriria.ads

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import se.galriria.ads.databinding.AdsFragmentBinding
import se.galriria.discgolf.R

/**
 * Binding lookup of the ads' layout.
 */
class DataBinderMapperImpl : se.galriria.discgolf.core.DataBinderMapperImpl() {
    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        if (layoutId == R.layout.ads_fragment) AdsFragmentBinding(bindingComponent, view) else null

    override fun getLayoutId(tag: String?): Int = if (tag == "layout/ads_fragment_0") R.layout.ads_fragment else 0
}
