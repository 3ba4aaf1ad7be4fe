package app.discgolf.ui.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class DialogCourseBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
