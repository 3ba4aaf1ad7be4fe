package app.discgolf.ui.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class DialogLoadingBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
