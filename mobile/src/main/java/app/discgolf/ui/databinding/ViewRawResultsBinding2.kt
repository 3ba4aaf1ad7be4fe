package app.discgolf.ui.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ViewRawResultsBinding2(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
