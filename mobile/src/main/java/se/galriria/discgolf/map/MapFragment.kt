package se.galriria.discgolf.map

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import se.galriria.discgolf.common.MapUtils
import se.galriria.discgolf.common.ui.BaseFragment

/**
 * A screen with a map: hands the map view its lifecycle, keeps the map once it is ready, and asks
 * for the location permission.
 */
abstract class MapFragment : BaseFragment(), OnMapReadyCallback {

    /** The map, from onMapReady until the view is destroyed. */
    var googleMap: GoogleMap? = null

    private val locationPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            onLocationPermissionResult(results.containsValue(true))
        }

    abstract fun getMapView(): MapView

    fun hasLocationPermission() = MapUtils.hasLocationPermission(requireContext())

    fun requestLocationPermission() =
        locationPermissionRequest.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))

    /** Called with the user's answer to requestLocationPermission. */
    open fun onLocationPermissionResult(granted: Boolean) = enableMyLocation(granted)

    /** Whether the map may show where the user is. */
    val myLocationEnabled: Boolean
        get() = hasLocationPermission()

    /** Shows or hides where the user is on the map. */
    open fun enableMyLocation(myLocationEnabled: Boolean) {}

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getMapView().onCreate(savedInstanceState?.getBundle(MAP_STATE))
        getMapView().getMapAsync(this)
    }

    override fun onStart() {
        super.onStart()
        getMapView().onStart()
    }

    override fun onResume() {
        super.onResume()
        getMapView().onResume()
    }

    override fun onPause() {
        getMapView().onPause()
        super.onPause()
    }

    override fun onStop() {
        getMapView().onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        getMapView().onDestroy()
        googleMap = null
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (view != null) getMapView().onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (view != null) outState.putBundle(MAP_STATE, Bundle().also { getMapView().onSaveInstanceState(it) })
    }

    companion object {
        private const val MAP_STATE = "map_state"
    }
}
