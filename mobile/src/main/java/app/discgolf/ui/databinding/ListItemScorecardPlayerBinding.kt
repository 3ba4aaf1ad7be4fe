package app.discgolf.ui.databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ListItemScorecardPlayerBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
