package app.discgolf.ui.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import se.galriria.discgolf.R

class FragmentListEmptyBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val emptyListGroup: View = root.findViewById(R.id.emptyListGroup)!!
    val emptyListTitle: TextView = root.findViewById(R.id.emptyListTitle)!!
    val emptyListText: TextView = root.findViewById(R.id.emptyListText)!!
}
