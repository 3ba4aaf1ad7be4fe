/*
 * Holds three views from the ads_fragment layout, looked up once when the binding is built, and
 * inflates that layout through DataBindingUtil.
 */
package se.galriria.ads.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import app.discgolf.ui.databinding.LayoutBinding
import se.galriria.discgolf.R

class AdsFragmentBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * The !! turns a view missing from the root into a NullPointerException during construction,
     * before any field can be read.
     */
    val adsContainer: FrameLayout = root.findViewById(R.id.adsContainer)!!
    val adsAreaText: TextView = root.findViewById(R.id.adsAreaText)!!
    val removeAds: View = root.findViewById(R.id.removeAds)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdsFragmentBinding =
            DataBindingUtil.inflate(inflater, R.layout.ads_fragment, parent, attachToParent)
    }
}
