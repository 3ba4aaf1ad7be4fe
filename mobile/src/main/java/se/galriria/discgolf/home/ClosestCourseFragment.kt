/*
 * Shows the user's position and nearby courses on a Google map, driven by the activity-scoped view
 * model's MapState. The view binding exists from onCreateView to onDestroyView, and every
 * binding!! access relies on that window. onMapReady wires the click listeners and the location
 * layer, then tells the view model the screen is visible and whether permission is held. onResume
 * and onPause start and stop location updates. onViewCreated observes connectivity to reload
 * courses after a NoNetworkState, and observes mapState to switch the progress views, the status
 * text, the camera and the course markers.
 */
package se.galriria.discgolf.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import se.galriria.discgolf.di.AppComponent
import app.discgolf.main.closestcourse.ClosestCourseViewModel
import app.discgolf.main.closestcourse.MapClickListener
import app.discgolf.main.closestcourse.MapState
import app.discgolf.main.closestcourse.MarkerClickListener
import app.discgolf.main.closestcourse.NearbyCoursesLoader
import app.discgolf.main.closestcourse.PermissionRequestClickListener
import app.discgolf.main.closestcourse.RetryClickListener
import se.galriria.discgolf.common.MapUtils
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.common.map.ZoomLevels
import se.galriria.discgolf.common.network.NetworkStateLiveData
import app.discgolf.ui.databinding.FragmentClosestCourseBinding as ClosestCourseBinding
import se.galriria.discgolf.map.MapFragment
import se.galriria.discgolf.util.ViewUtils
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.launch
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.ServerCourse
import timber.log.Timber

class ClosestCourseFragment : MapFragment() {

    /**
     * Scoped to the activity, so it is shared with other fragments of that activity and survives
     * recreation of this fragment's view. The factory comes from AppComponent, which means the
     * application context must implement ComponentFetcher or the cast throws.
     */
    val viewModel: ClosestCourseViewModel by activityViewModels {
        (requireContext().applicationContext as ComponentFetcher)
            .getComponent(AppComponent::class.java)
            .viewModelFactory()
    }

    /**
     * Null outside the view's lifetime. Any binding!! read made after onDestroyView throws.
     */
    private var binding: ClosestCourseBinding? = null

    // Course shown by each marker on the map
    val courseMarkers: HashMap<Marker, ServerCourse> = HashMap<Marker, ServerCourse>()

    /**
     * Gives the base MapFragment the MapView inside the inflated layout. It is only valid while
     * the binding is set.
     */
    override fun getMapView(): MapView {
        return binding!!.map
    }

    @SuppressLint(value = ["MissingPermission"])
    override fun onLocationPermissionResult(granted: Boolean) {
        viewModel.updateLocationPermission(granted)
        if (granted) {
            googleMap?.setMyLocationEnabled(true)
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        // Inflated with attachToParent false, so the framework attaches the returned root to the
        // container itself.
        val inflate: ClosestCourseBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.fragment_closest_course,
            viewGroup,
            false,
            DataBindingUtil.getDefaultComponent()
        )
        binding = inflate
        return binding!!.root
    }

    override fun onDestroyView() {
        // The binding is cleared after super so the fragment holds no view references once the
        // view is gone.
        super.onDestroyView()
        binding = null
    }

    @SuppressLint(value = ["MissingPermission"])
    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)
        // Both listeners receive the fragment itself, so they can reach its map, its markers and
        // its view model.
        googleMap.setOnMapClickListener(MapClickListener(this))
        googleMap.setOnMarkerClickListener(MarkerClickListener(this))
        val uiSettings = googleMap.getUiSettings()
        if (uiSettings != null) {
            uiSettings.setMapToolbarEnabled(false)
            uiSettings.setZoomControlsEnabled(false)
        }
        // Permission is checked at map-ready time, and that same result is both applied to the map
        // and reported to the view model.
        val hasLocPermission = hasLocationPermission()
        if (hasLocPermission) {
            googleMap.setMyLocationEnabled(true)
        }
        // Marked visible and updated with permission only after the map is configured, so state
        // changes that follow find googleMap ready.
        viewModel.screenVisible.setValue(true)
        viewModel.updateLocationPermission(hasLocPermission)
    }

    override fun onPause() {
        super.onPause()
        val locationTracker = viewModel.locationTracker
        // Unregisters the tracker's callback from the fused location client so no fixes arrive
        // while paused. onResume registers it again through start().
        locationTracker.fusedLocationClient.removeLocationUpdates(locationTracker.locationCallback)
    }

    override fun onResume() {
        super.onResume()
        viewModel.locationTracker.start()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        viewModel.screenVisible.setValue(true)
        val applicationContext = requireContext().applicationContext
        // A new connectivity LiveData is created for each view. It is observed with
        // viewLifecycleOwner, so the observer ends with the view.
        val networkStateLiveData = NetworkStateLiveData(applicationContext)
        // Reload nearby courses when the network comes back
        ViewUtils.observeNotNull(
            networkStateLiveData,
            viewLifecycleOwner
        ) { isConnected: Boolean ->
            Timber.d("isConnected = $isConnected")
            if (isConnected) {
                // Reloads only from NoNetworkState. A reconnect during loading or after courses
                // were shown changes nothing.
                if (viewModel.mapState.value is MapState.NoNetworkState) {
                    val closestCourseViewModel = viewModel
                    Timber.d(
                        "updateLocationPermission: granted = " +
                            (closestCourseViewModel.locationPermissionGranted.value == true)
                    )
                    // lastLocation is a pair whose second element is the location. Both must be
                    // non-null, otherwise the reload is skipped.
                    val lastLocation = closestCourseViewModel.lastLocation.value
                    if (lastLocation != null) {
                        val location = lastLocation.second
                        if (location != null) {
                            // Clears the old course list first, then runs NearbyCoursesLoader in
                            // viewModelScope so the load is not tied to the view.
                            closestCourseViewModel.nearbyCourses.setValue(null)
                            closestCourseViewModel.viewModelScope.launch(
                                block = NearbyCoursesLoader(closestCourseViewModel, location, null)
                            )
                        }
                    }
                }
            }
        }
        val mapState = viewModel.mapState
        ViewUtils.observeNotNull(mapState, viewLifecycleOwner) { state: MapState ->
            Timber.d("MapState updated: $state")
            // The retry listener is removed on every state change and is re-attached only in the
            // non-empty CoursesState branch.
            binding!!.statusText.setOnClickListener(null)
            // While loading, the progress overlay is shown, the permission button is hidden and a
            // loading message is displayed.
            if (state is MapState.LoadingState) {
                ViewUtils.makeVisible(binding!!.progressBackground)
                ViewUtils.makeVisible(binding!!.progress)
                ViewUtils.setVisible(binding!!.enableLocationPermission, false)
                binding!!.statusText.setText(requireContext().getString(R.string.loading))
            } else if (state is MapState.PermissionDisabledState) {
                // Only the spinner is hidden here, so progressBackground keeps whatever visibility
                // it had. The button is given a listener that requests permission.
                ViewUtils.makeInvisible(binding!!.progress)
                ViewUtils.setVisible(binding!!.enableLocationPermission, true)
                binding!!.enableLocationPermission
                    .setOnClickListener(PermissionRequestClickListener(this@ClosestCourseFragment))
                binding!!.statusText.setText(requireContext().getString(R.string.closest_course_warn_location_permission_disabled))
            } else if (state is MapState.LocationReadyState) {
                ViewUtils.makeInvisible(binding!!.progressBackground)
                ViewUtils.makeInvisible(binding!!.progress)
                binding!!.statusText.setText(requireContext().getString(R.string.closest_course_loading_nearby_courses))
                // Centers the camera on the user at the default zoom before any courses are known.
                googleMap?.setMapType(getSettings().mapType)
                val map = googleMap
                if (map != null) {
                    val target = CameraPosition.Builder()
                        .target(MapUtils.toLatLng(state.location))
                        .zoom(ZoomLevels.Default.zoom)
                        .build()
                    MapUtils.applyCameraPosition(map, target)
                }
            } else if (state is MapState.CoursesState) {
                ViewUtils.setVisible(binding!!.progressBackground, false)
                ViewUtils.setVisible(binding!!.progress, false)
                if (state.courses.isEmpty()) {
                    // With no courses found, the camera is placed exactly as in
                    // LocationReadyState, centered on the user.
                    binding!!.statusText.setText(requireContext().getString(R.string.closest_course_warn_no_locations_found_nearby))
                    googleMap?.setMapType(getSettings().mapType)
                    val map = googleMap
                    if (map != null) {
                        val target = CameraPosition.Builder()
                            .target(MapUtils.toLatLng(state.location))
                            .zoom(ZoomLevels.Default.zoom)
                            .build()
                        MapUtils.applyCameraPosition(map, target)
                    }
                } else {
                    binding!!.statusText.setText(requireContext().getString(R.string.closest_course_finished_loading))
                    binding!!.statusText.setOnClickListener(RetryClickListener(this@ClosestCourseFragment))
                    val map = googleMap
                    if (map != null) {
                        // Holds the user's location first and then each course location. These are
                        // the points the zoom-out loop below must fit on screen.
                        val arrayList: java.util.ArrayList<LatLng> = java.util.ArrayList()
                        arrayList.add(MapUtils.toLatLng(state.location))
                        courseMarkers.clear()
                        for (course in state.courses) {
                            val addMarker: Marker? =
                                map.addMarker(
                                    MarkerOptions().position(MapUtils.courseLocationToLatLng(course.location))
                                        .title(course.name)
                                )
                            // Maps each new marker to its course so a marker click can be resolved
                            // to a ServerCourse.
                            courseMarkers.put(addMarker!!, course)
                            arrayList.add(MapUtils.courseLocationToLatLng(course.location))
                        }
                        map.setMapType(getSettings().mapType)
                        val target =
                            CameraPosition.Builder().target(MapUtils.toLatLng(state.location))
                                .zoom(ZoomLevels.Default.zoom).build()
                        MapUtils.applyCameraPosition(map, target)
                        // Zoom out once for every point outside the visible region
                        for (latLng in arrayList) {
                            // The bounds are read again after every zoomOut, so a point brought
                            // into view by an earlier step causes no extra zoom. For example, with
                            // courses A and B both outside the view, if zooming out once for A
                            // also brings B inside, only one zoomOut happens.
                            if (!map.projection.visibleRegion.latLngBounds.contains(latLng)) {
                                map.moveCamera(CameraUpdateFactory.zoomOut())
                            }
                        }
                    }
                }
            } else if (state is MapState.NoNetworkState) {
                ViewUtils.setVisible(binding!!.progressBackground, false)
                ViewUtils.setVisible(binding!!.progress, false)
                // The message depends on connectivity at the moment the state arrives. If
                // connected, it reports that no courses were found nearby; otherwise it reports
                // that there is no network.
                val isConnected = networkStateLiveData.value == true
                binding!!.statusText.setText(
                    requireContext().getString(
                        if (isConnected) R.string.closest_course_warn_no_locations_found_nearby else R.string.closest_course_warn_no_network
                    )
                )
                googleMap?.setMapType(getSettings().mapType)
                val map = googleMap
                if (map != null) {
                    val target = CameraPosition.Builder()
                        .target(MapUtils.toLatLng(state.location))
                        .zoom(ZoomLevels.Default.zoom)
                        .build()
                    MapUtils.applyCameraPosition(map, target)
                }
            }
        }
    }

    override fun getScreenName(): String {
        // A fixed name returned to the base MapFragment.
        return "ClosestCourseFragment"
    }
}
