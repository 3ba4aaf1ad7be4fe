package app.core.main.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import se.galriria.discgolf.common.location.LocationTracker
import se.galriria.discgolf.common.location.NEARBY_DISTANCE
import se.galriria.discgolf.data.GameRepository
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.GpsLocation
import se.galriria.discgolf.model.distFrom
import se.galriria.discgolf.model.isSet

/**
 * The favourite-course card: the course of the most stored games, among the courses near the
 * device when there are games on any of them.
 */
class FavouriteCourseViewModel @Inject constructor(
    private val gameRepository: GameRepository,
    private val locationTracker: LocationTracker,
) : ViewModel() {
    val course = MutableLiveData<Course>()
    val location: LiveData<GpsLocation> = locationTracker.location.map { GpsLocation(it) }

    /** Updates run in the order asked, so an older one never overwrites a newer one. */
    private val updates = Mutex()

    init {
        locationTracker.start()
        viewModelScope.launch { updateCourses(null) }
    }

    /**
     * Picks the favourite among the courses near the location, or among all when none is near; the
     * newest game's copy of the course is shown.
     */
    suspend fun updateCourses(location: GpsLocation?) = updates.withLock {
        val courses = gameRepository.loadGames().map { it.course }
        val nearby = courses.filter { location != null && it.location.isSet() && distFrom(location, it.location) <= NEARBY_DISTANCE }
        nearby.ifEmpty { courses }.groupBy { it.id }.values.maxByOrNull { it.size }?.let { course.value = it.first() }
    }

    override fun onCleared() = locationTracker.stop()
}

/** Updates the fragment's favourite course for the location. */
suspend fun updateCourses(fragment: Fragment, location: GpsLocation) =
    ViewModelProvider(fragment)[FavouriteCourseViewModel::class.java].updateCourses(location)
