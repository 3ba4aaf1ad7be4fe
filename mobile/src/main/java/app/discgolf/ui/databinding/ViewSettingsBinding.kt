package app.discgolf.ui.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ViewSettingsBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
