/*
 * Binds the view_raw_results layout and exposes its TableLayout, found by id once in the
 * constructor.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class ViewRawResultsBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val table: TableLayout = root.findViewById(R.id.table)!!

    companion object {
        /**
         * Inflates view_raw_results, attaching it to parent only when attachToParent is true.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewRawResultsBinding =
            DataBindingUtil.inflate(inflater, R.layout.view_raw_results, parent, attachToParent)
    }
}
