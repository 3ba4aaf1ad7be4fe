/*
 * Binds the map screen: a toolbar, a Google Maps MapView, texts for placing a marker and for
 * status, and buttons for adding a marker and for automatic location updates, all found in the
 * root at construction; inflate builds it from the map layout.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.google.android.gms.maps.MapView
import se.galriria.discgolf.R

class FragmentMapBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)!!
    /**
     * A MapView needs its lifecycle methods forwarded to it, and this binding forwards none of
     * them.
     */
    val map: MapView = root.findViewById(R.id.map)!!
    val placeMarker: TextView = root.findViewById(R.id.placeMarker)!!
    val status: TextView = root.findViewById(R.id.status)!!
    val addMarker: Button = root.findViewById(R.id.addMarker)!!
    val autoUpdateLocation: Button = root.findViewById(R.id.autoUpdateLocation)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMapBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_map, parent, attachToParent)
    }
}
