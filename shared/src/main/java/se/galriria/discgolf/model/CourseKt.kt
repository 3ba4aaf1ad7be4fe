/*
 * Helpers for courses and hole lists that find a course's location from hole tee and basket
 * coordinates, check for map data, total par and distance, detect server-side courses and build
 * deep copies. calculateLocation uses the first hole's tee when it is set. Otherwise it takes the
 * centre of the bounding box around all set tee and basket points.
 */
package se.galriria.discgolf.model

import java.util.Date

/**
 * isServerSide treats a played value of -1 as marking a server-side course.
 */
const val SERVER_SIDE = -1
const val PRIVATE_COURSE_NAME = "private"

/**
 * Checks if the course has an actual location (set to anything) or not.
 */
fun Course.hasLocation(): Boolean = location.isSet()
/**
 * A course counts as mapped when any hole has a tee or basket point set, even if the course
 * location itself is unset.
 */
fun Course.hasMap() = holes.any { it.start.isSet() || it.end.isSet() }

fun List<Hole>.calculateLocation(): GpsLocation {
    if (isEmpty()) {
        return GpsLocation.UNDEFINED_LOCATION
    }
    // The first tee is returned as is, and the bounding box is then skipped, even if other holes
    // have points set.
    first().start.takeIf { it.isSet() }?.let { // Use the first tee if it's set:
        return it
    }
    // The sentinels start outside the possible extremes, so the first set point replaces each of
    // them.
    var northMost = -180.0
    var southMost = 180.0
    var easternMost = -180.0
    var westernMost = 180.0
    for (hole in this) {
        with(hole) {
            if (start.isSet()) {
                southMost = start.decimalLatitude.takeIf { it < southMost } ?: southMost
                northMost = start.decimalLatitude.takeIf { it > northMost } ?: northMost
                westernMost = start.decimalLongitude.takeIf { it < westernMost } ?: westernMost
                easternMost = start.decimalLongitude.takeIf { it > easternMost } ?: easternMost
            }
            if (end.isSet()) {
                southMost = end.decimalLatitude.takeIf { it < southMost } ?: southMost
                northMost = end.decimalLatitude.takeIf { it > northMost } ?: northMost
                westernMost = end.decimalLongitude.takeIf { it < westernMost } ?: westernMost
                easternMost = end.decimalLongitude.takeIf { it > easternMost } ?: easternMost
            }
        }
    }
    // If no hole has a set point, the sentinels stay unchanged and the location is undefined.
    return if (southMost == 180.0 || northMost == -180.0 || westernMost == 180.0 || easternMost == -180.0) {
        GpsLocation.UNDEFINED_LOCATION
    } else {
        // For example, points at latitudes 59 and 60 and longitudes 17 and 18 give the centre
        // (59.5, 17.5).
        GpsLocation((northMost + southMost) / 2, (easternMost + westernMost) / 2)
    }
}

/**
 * Calculates total distance for all holes in the course.
 */
fun Course.calcDistance() = holes.calcDistance()

fun Course.calcPar() = holes.calcPar()

/**
 * The hole index is zero-based, and an index out of range throws from the list lookup.
 */
fun Course.getPar(hole: Int) = holes[hole].par

fun Course.isServerSide() = played == SERVER_SIDE

const val COURSE_NOT_PLAYED = 0

/**
 * Creates a deep copy of this [Course].
 */
fun Course.deepCopy(id: Long = this.id,
                    serverId: Long = this.serverId,
                    active: Boolean = this.active,
                    private: Boolean = this.priv,
                    synced: Boolean = this.synced,
                    inappropriate: Boolean = this.inappropriate,
                    name: String? = this.name,
                    par: Int = this.par,
                    created: Date = Date(this.created.time),
                    updated: Date = Date(this.updated.time),
                    originalId: Long = this.originalId,
                    location: GpsLocation = this.location.copy(),
                    holeCount: Int = this.holeCount,
                    played: Int = this.played,
                    holes: List<Hole> = this.holes.map { it.deepCopy() },
                    info: String? = this.info,
                    info2: String? = this.info2,
                    country: Int = this.country,
                    state: Int = this.state
): Course {
    // The defaults create new Date objects and call copy or deepCopy on the location and each
    // hole. The arguments are positional, so their order must match the Course constructor.
    return Course(id, serverId, active, private,
            synced, inappropriate,
            name, par,
            created, updated,
            originalId, location,
            holeCount, played,
            holes, info,
            info2,
            country, state)
}
