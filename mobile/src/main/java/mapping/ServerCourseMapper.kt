/*
 * Converts server courses to and from the list entity. A null name is stored as an empty string,
 * and an unset location as no location entity. On reading back, a missing location becomes
 * UNDEFINED_LOCATION and a missing id becomes 0.
 */
package mapping

import java.util.Date
import se.galriria.discgolf.db.room.entity.LocationEntity
import se.galriria.discgolf.db.room.entity.ServerCourseEntity
import se.galriria.discgolf.model.GpsLocation
import se.galriria.discgolf.model.ServerCourse
import se.galriria.discgolf.model.isSet

/** The server's course as the phone keeps it in its list of server courses. */
fun ServerCourse.toEntity() = ServerCourseEntity(
    id = null, serverId = serverId, created = created.time, name = name ?: "", par = par,
    location = location.takeIf { it.isSet() }?.let { LocationEntity(it.latitude, it.longitude) },
    holeCount = holeCount, distance = distance,
)

fun ServerCourseEntity.toServerCourse() = ServerCourse(
    id = id ?: 0, serverId = serverId, created = Date(created), updated = Date(created), name = name, par = par,
    distance = distance, location = location?.let { toGpsLocation(it) } ?: GpsLocation.UNDEFINED_LOCATION, holeCount = holeCount,
)

fun toGpsLocation(location: LocationEntity?) =
    location?.let { GpsLocation(it.latitudeE6, it.longitudeE6) } ?: GpsLocation.UNDEFINED_LOCATION
