/*
 * Binds the empty-list placeholder: a group view plus title and message texts.
 * FragmentCreateGameBinding builds one directly on its included empty view, so these ids must
 * exist inside that view as well as in this layout.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class FragmentListEmptyBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val emptyListGroup: View = root.findViewById(R.id.emptyListGroup)!!
    val emptyListTitle: TextView = root.findViewById(R.id.emptyListTitle)!!
    val emptyListText: TextView = root.findViewById(R.id.emptyListText)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentListEmptyBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_list_empty, parent, attachToParent)
    }
}
