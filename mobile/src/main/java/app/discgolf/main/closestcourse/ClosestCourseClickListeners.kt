/*
 * Handles taps on the closest-course card. Map taps open the course map, a marker tap starts a
 * game on its course, and the permission and retry buttons call back into the fragment or its view
 * model. Marker taps look up the course through the fragment's courseMarkers map and the course
 * repository.
 */
package app.discgolf.main.closestcourse

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.core.main.home.StartGameClickListener
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import kotlinx.coroutines.launch
import se.galriria.discgolf.home.ClosestCourseFragment
import se.galriria.discgolf.lite.R

/** A tap on the card's map opens the map of all courses. */
class MapClickListener(private val fragment: ClosestCourseFragment) : GoogleMap.OnMapClickListener {
    override fun onMapClick(point: LatLng) = fragment.findNavController().navigate(R.id.selectCourseFromMap)
}

/** A tap on a course's marker starts a new game on that course. */
class MarkerClickListener(private val fragment: ClosestCourseFragment) : GoogleMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
        // Returning false for an unknown marker leaves the map's default marker handling in place.
        val id = fragment.courseMarkers[marker]?.id ?: return false
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Reloads the course by id in the view's lifecycle scope, so the work is cancelled
            // with the view; if no course matches, nothing happens.
            val course = fragment.viewModel.courseRepository.loadCourses().find { it.id == id } ?: return@launch
            StartGameClickListener(fragment, course).onClick(fragment.requireView())
        }
        // True consumes the tap, so the map does not also move to or open the marker.
        return true
    }
}

class PermissionRequestClickListener(private val fragment: ClosestCourseFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.requestLocationPermission()
}

/** Loads the courses near the last location again. */
class RetryClickListener(private val fragment: ClosestCourseFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.viewModel
        // With no known location, a retry does nothing.
        val location = viewModel.lastLocation.value?.second ?: return
        // Clearing the list first puts the card back in its "none loaded" state while the loader
        // runs.
        viewModel.nearbyCourses.value = null
        viewModel.viewModelScope.launch(block = NearbyCoursesLoader(viewModel, location, null))
    }
}
