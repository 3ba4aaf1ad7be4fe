/*
 * Converts between the course transfer object and the domain Course, in both directions. Holes and
 * location go through their own mappers. Blank info texts become null either way. A missing state
 * becomes 0 on the way in.
 */
package se.galriria.discgolf.client.dto

import se.galriria.discgolf.domain.model.Course
import se.galriria.discgolf.domain.model.GpsLocation
import se.galriria.discgolf.settings.Settings

/**
 * id sets the domain Course's id, kept apart from serverId; it defaults to 0.
 */
fun CourseDTO.toCourse(id: Long = 0): Course {
    return Course(
        id = id,
        serverId = serverId,
        groupId = groupId,
        priv = isPrivate,
        inappropriate = isInappropriate,
        name = name,
        created = created,
        updated = updated,
        info = info?.takeIf(String::isNotBlank),
        info2 = info2?.takeIf(String::isNotBlank),
        country = country,
        state = state ?: 0,
        location = location.toGpsLocation() ?: GpsLocation.UNDEFINED_LOCATION,
        holes = holes.map { it.toHole() }
    )
}

fun Course.toCourseDTO(): CourseDTO {
    return CourseDTO(
        serverId = serverId,
        groupId = groupId,
        created = created,
        updated = updated,
        isPrivate = priv,
        isInappropriate = inappropriate,
        name = name,
        info = info?.takeIf(String::isNotBlank),
        info2 = info2?.takeIf(String::isNotBlank),
        location = location.toGpsLocationDTO(),
        country = country,
        // A state is only sent for country 236, as CountryAndState keeps it
        state = state.takeIf { it != 0 && country == Settings.US },
        holes = holes.map { it.toHoleDTO() }
    )
}
