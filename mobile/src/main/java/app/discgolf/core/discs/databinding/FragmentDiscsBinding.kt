/*
 * Exposes the disc list layout's views as typed properties, found by id in the root view once,
 * when the binding is built. The !! makes a missing id fail at construction rather than at first
 * use.
 */
package app.discgolf.core.discs.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.discgolf.ui.databinding.LayoutBinding
import se.galriria.discgolf.R

class FragmentDiscsBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)!!
    val createNewDisc: View = root.findViewById(R.id.createNewDisc)!!
    val list: RecyclerView = root.findViewById(R.id.list)!!
    val sortFilterPanel: View = root.findViewById(R.id.sortFilterPanel)!!
    val emptyListGroup: View = root.findViewById(R.id.emptyListGroup)!!
    val emptyTitle: TextView = root.findViewById(R.id.emptyTitle)!!
    val emptyDescription: TextView = root.findViewById(R.id.emptyDescription)!!
    val progressGroup: View = root.findViewById(R.id.progressGroup)!!
    val sort: View = root.findViewById(R.id.sort)!!
    val filter: View = root.findViewById(R.id.filter)!!

    companion object {
        /**
         * The result type is inferred from the return type, so the data binding mapper must
         * produce this class for fragment_discs, or the cast fails.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDiscsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_discs, parent, attachToParent)
    }
}
