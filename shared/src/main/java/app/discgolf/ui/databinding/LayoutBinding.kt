package app.discgolf.ui.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * Base of the app's layout bindings. The layouts bind no variables, so a binding only holds the
 * views that its screen looks up.
 */
abstract class LayoutBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    override fun executeBindings() = Unit

    override fun invalidateAll() = Unit

    override fun hasPendingBindings() = false

    override fun setVariable(variableId: Int, value: Any?) = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
}
