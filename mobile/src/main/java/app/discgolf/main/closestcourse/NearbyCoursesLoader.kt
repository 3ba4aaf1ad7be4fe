package app.discgolf.main.closestcourse

import android.location.Location
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import se.galriria.discgolf.common.location.NEARBY_DISTANCE
import se.galriria.discgolf.model.GpsLocation
import se.galriria.discgolf.model.ServerCourse
import se.galriria.discgolf.model.distFrom
import se.galriria.discgolf.model.isSet

/**
 * Loads the stored courses within NEARBY_DISTANCE of the location, nearest first, each with its
 * distance in metres, into the view model. The third argument is the coroutine's continuation slot
 * of the compiled form, always null.
 */
class NearbyCoursesLoader(
    private val viewModel: ClosestCourseViewModel,
    private val location: Location,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val here = GpsLocation(location)
        val courses = viewModel.courseRepository.loadCourses()
            .filter { it.location.isSet() }
            .map {
                ServerCourse(
                    id = it.id, serverId = it.serverId, originalId = it.originalId, created = it.created,
                    updated = it.updated, name = it.name, par = it.par, distance = distFrom(here, it.location),
                    location = it.location, holeCount = it.holes.size,
                )
            }
            .filter { it.distance <= NEARBY_DISTANCE }
            .sortedBy { it.distance }
        viewModel.nearbyCourses.value = courses
        viewModel.mapState.value = MapState.CoursesState(location, courses)
    }
}
