/*
 * Holds the closest-course screen's map, status text, progress views and location-permission
 * button, each found by id when built; no inflate helper is defined here.
 */
package app.discgolf.ui.databinding

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.google.android.gms.maps.MapView
import se.galriria.discgolf.R

class FragmentClosestCourseBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * A MapView, which needs its host's lifecycle calls forwarded to it to show a map.
     */
    val map: MapView = root.findViewById(R.id.map)!!
    val statusText: TextView = root.findViewById(R.id.statusText)!!
    val progressBackground: View = root.findViewById(R.id.progressBackground)!!
    val progress: ProgressBar = root.findViewById(R.id.progress)!!
    val enableLocationPermission: Button = root.findViewById(R.id.enableLocationPermission)!!
}
