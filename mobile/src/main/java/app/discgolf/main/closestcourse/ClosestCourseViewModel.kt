package app.discgolf.main.closestcourse

import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import se.galriria.discgolf.common.location.LocationTracker
import se.galriria.discgolf.data.CourseRepository
import se.galriria.discgolf.model.ServerCourse

/**
 * The closest-course card: the device's location and the stored courses near it, as the map's
 * state.
 */
class ClosestCourseViewModel @Inject constructor(
    val locationTracker: LocationTracker,
    val courseRepository: CourseRepository,
) : ViewModel() {
    val screenVisible = MutableLiveData<Boolean>()
    val locationPermissionGranted = MutableLiveData<Boolean>()

    /** Whether the location may be used, and the last location. */
    val lastLocation = MutableLiveData<Pair<Boolean, Location?>>()

    /** The courses near the last location; null while none are loaded. */
    val nearbyCourses = MutableLiveData<List<ServerCourse>?>()
    val mapState = MutableLiveData<MapState>()

    private val locationObserver = Observer<Location> { location ->
        lastLocation.value = Pair(true, location)
        // The first location starts the load; later ones only move the user's position.
        if (nearbyCourses.value == null && mapState.value !is MapState.LocationReadyState) {
            mapState.value = MapState.LocationReadyState(location)
            viewModelScope.launch(block = NearbyCoursesLoader(this, location, null))
        }
    }

    init {
        locationTracker.location.observeForever(locationObserver)
    }

    fun updateLocationPermission(granted: Boolean) {
        locationPermissionGranted.value = granted
        if (!granted) {
            lastLocation.value = Pair(false, null)
            mapState.value = MapState.PermissionDisabledState
        } else {
            // With a location known, the current state is handed again, to a map made ready after it.
            mapState.value = if (lastLocation.value?.second == null) MapState.LoadingState else mapState.value
            locationTracker.start()
        }
    }

    override fun onCleared() {
        locationTracker.location.removeObserver(locationObserver)
        locationTracker.stop()
    }
}
