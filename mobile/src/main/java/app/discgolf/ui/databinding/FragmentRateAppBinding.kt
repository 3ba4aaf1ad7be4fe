/*
 * Binds the rate-app prompt, resolving its five buttons by id from the root when constructed;
 * inflate creates it from the rate-app layout, and a missing button id makes construction throw.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class FragmentRateAppBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val btRate: Button = root.findViewById(R.id.btRate)!!
    val btRemind: Button = root.findViewById(R.id.btRemind)!!
    val btNoThanks: Button = root.findViewById(R.id.btNoThanks)!!
    val btClose: Button = root.findViewById(R.id.btClose)!!
    val btSendFeedback: Button = root.findViewById(R.id.btSendFeedback)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentRateAppBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_rate_app, parent, attachToParent)
    }
}
