/*
 * Binds the edit-course form, resolving its toolbar, app bar, scroll container, hole list, text
 * fields, country controls and private flag once from the root when constructed; inflate creates
 * it from the edit-course layout.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import se.galriria.discgolf.R

class FragmentEditCourseBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * Fields are initialised top to bottom, so the first id missing from the layout throws at its
     * !! and no later lookup runs.
     */
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)!!
    val appBar: AppBarLayout = root.findViewById(R.id.appBar)!!
    val scrollView: NestedScrollView = root.findViewById(R.id.scrollView)!!
    val holes: RecyclerView = root.findViewById(R.id.holes)!!
    val courseName: EditText = root.findViewById(R.id.courseName)!!
    val courseDescription: EditText = root.findViewById(R.id.courseDescription)!!
    val courseDirections: EditText = root.findViewById(R.id.courseDirections)!!
    val changeHoleCount: Button = root.findViewById(R.id.changeHoleCount)!!
    val courseCountryText: TextView = root.findViewById(R.id.courseCountryText)!!
    val courseCountryButton: Button = root.findViewById(R.id.courseCountryButton)!!
    val privateCheckBox: CheckBox = root.findViewById(R.id.privateCheckBox)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEditCourseBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_edit_course, parent, attachToParent)
    }
}
