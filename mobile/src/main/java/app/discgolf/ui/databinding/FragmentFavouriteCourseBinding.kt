/*
 * Binds a favourite-course card holding the course name text and a start-game button, both found
 * in the given root; inflate creates it from the favourite-course layout, attached to parent only
 * when attachToParent is true.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import se.galriria.discgolf.R

class FragmentFavouriteCourseBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val courseName: TextView = root.findViewById(R.id.courseName)!!
    val startGame: Button = root.findViewById(R.id.startGame)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentFavouriteCourseBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_favourite_course, parent, attachToParent)
    }
}
