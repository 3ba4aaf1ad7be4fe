/*
 * CourseMapper copies a stored Course into the domain Course, converting every GPS location and
 * hole. The extensions store a course as an entity holding its Gson JSON, and read it back from
 * that JSON.
 */
package mapping

import com.google.gson.Gson
import se.galriria.discgolf.db.room.entity.CourseEntity
import se.galriria.discgolf.domain.model.GpsLocation
import se.galriria.discgolf.domain.model.Hole
import se.galriria.discgolf.model.Course

/**
 * Turns the phone's stored courses into the domain's.
 */
object CourseMapper {
    /**
     * A null name becomes an empty string; every other field passes through unchanged.
     */
    fun toCourse(course: Course) = se.galriria.discgolf.domain.model.Course(
        id = course.id,
        serverId = course.serverId,
        originalId = course.originalId,
        active = course.active,
        synced = course.synced,
        priv = course.priv,
        inappropriate = course.inappropriate,
        name = course.name.orEmpty(),
        created = course.created,
        updated = course.updated,
        info = course.info,
        info2 = course.info2,
        country = course.country,
        state = course.state,
        location = course.location.toGpsLocation(),
        holes = course.holes.map {
            // Hole is built by position, so the arguments must stay in the order par, name, info,
            // info2, start, end, distance.
            Hole(it.par, it.name, it.info, it.info2, it.start.toGpsLocation(), it.end.toGpsLocation(), it.distance)
        },
    )
}

fun se.galriria.discgolf.model.GpsLocation.toGpsLocation() = GpsLocation(latitude, longitude, accuracy)

/**
 * The entity's id overrides any id the JSON holds.
 */
fun CourseEntity.toCourse(): Course = Gson().fromJson(json, Course::class.java).copy(id = id)

/**
 * The whole course, id included, is serialized into json, and id and serverId also get columns of
 * their own.
 */
fun Course.toEntity() = CourseEntity(id = id, serverId = serverId, json = Gson().toJson(this))
