/*
 * Supplies the host activity's ViewModelStore when invoked, so view models built with it are
 * scoped to the activity.
 */
package se.galriria.discgolf.course.select

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreSupplier(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
