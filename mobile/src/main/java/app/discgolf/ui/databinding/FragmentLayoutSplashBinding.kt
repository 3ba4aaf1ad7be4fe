/*
 * Binds the splash layout's content container and info text, resolved from the root at
 * construction so a missing id fails at once; inflate creates it from the splash layout.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class FragmentLayoutSplashBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val content: LinearLayout = root.findViewById(R.id.content)!!
    val info: TextView = root.findViewById(R.id.info)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLayoutSplashBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_layout_splash, parent, attachToParent)
    }
}
