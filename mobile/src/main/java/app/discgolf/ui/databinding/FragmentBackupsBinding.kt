/*
 * Exposes the backups screen's sync text, a TimeAgoTextView, found by id when built; inflate
 * creates R.layout.fragment_backups through DataBindingUtil.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R
import se.galriria.utils.ui.TimeAgoTextView

class FragmentBackupsBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val syncText: TimeAgoTextView = root.findViewById(R.id.syncText)!!

    /**
     * A false attachToParent leaves the new view detached from parent.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBackupsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_backups, parent, attachToParent)
    }
}
