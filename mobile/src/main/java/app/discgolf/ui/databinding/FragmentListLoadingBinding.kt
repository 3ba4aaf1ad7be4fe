package app.discgolf.ui.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import se.galriria.discgolf.R

class FragmentListLoadingBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val progressGroup: View = root.findViewById(R.id.progressGroup)!!
}
