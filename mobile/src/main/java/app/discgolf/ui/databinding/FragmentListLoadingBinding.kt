/*
 * Binds the loading placeholder, a group view and its ProgressBar; besides its own inflate,
 * FragmentCreateGameBinding constructs it on the included loading view, where both ids must be
 * present.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class FragmentListLoadingBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val progressGroup: View = root.findViewById(R.id.progressGroup)!!
    val loadingProgress: ProgressBar = root.findViewById(R.id.loadingProgress)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentListLoadingBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_list_loading, parent, attachToParent)
    }
}
