/*
 * Binds the hole map on the scorecard: a MapView and a text for missing coordinates, both found in
 * the root at construction; inflate creates it from the hole-map layout.
 */
package app.discgolf.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.google.android.gms.maps.MapView
import se.galriria.discgolf.R

class FragmentScorecardHoleMapBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * Holding the MapView here does not start it; no lifecycle calls are made on it in this
     * binding.
     */
    val map: MapView = root.findViewById(R.id.map)!!
    val missingCoordinatesText: TextView = root.findViewById(R.id.missingCoordinatesText)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentScorecardHoleMapBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_scorecard_hole_map, parent, attachToParent)
    }
}
