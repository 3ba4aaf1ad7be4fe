package app.discgolf.main.closestcourse

import android.location.Location
import se.galriria.discgolf.model.ServerCourse

/**
 * What the closest-course map shows.
 */
sealed class MapState {
    object LoadingState : MapState()

    object PermissionDisabledState : MapState()

    /** The location is known and the courses near it are loading. */
    data class LocationReadyState(val location: Location) : MapState()

    /** The courses near the location, nearest first; may be empty. */
    data class CoursesState(val location: Location, val courses: List<ServerCourse>) : MapState()

    data class NoNetworkState(val location: Location) : MapState()
}
