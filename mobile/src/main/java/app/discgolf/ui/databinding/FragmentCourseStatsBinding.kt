package app.discgolf.ui.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentCourseStatsBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
