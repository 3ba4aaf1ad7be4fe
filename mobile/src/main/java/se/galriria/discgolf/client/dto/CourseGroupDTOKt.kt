/*
 * Converts course groups both ways between the transfer shape and the domain model, copying fields
 * one to one except location and the flat country and state numbers, which become a
 * CountryAndState pair.
 */
package se.galriria.discgolf.client.dto

import se.galriria.discgolf.domain.location.CountryAndState
import se.galriria.discgolf.domain.model.CourseGroup
import se.galriria.discgolf.domain.model.GpsLocation

/**
 * If location.toGpsLocation() yields null, the domain group gets GpsLocation.UNDEFINED_LOCATION
 * instead.
 */
fun CourseGroupDTO.toCourseGroup(): CourseGroup {
    val group = CourseGroup(
        id = this.id,
        name = this.name,
        secondaryName = this.secondaryName,
        created = this.created,
        updated = this.updated,
        location = this.location.toGpsLocation() ?: GpsLocation.UNDEFINED_LOCATION,
        countryAndState = CountryAndState(country, state),
        courseCount = this.courseCount,
        holeCount = this.holeCount
    )
    return group
}

/**
 * countryAndState is split back into countryId and stateId, reversing the CountryAndState(country,
 * state) step in toCourseGroup.
 */
fun CourseGroup.toCourseGroupDTO(): CourseGroupDTO {
    return CourseGroupDTO(
        id = this.id,
        name = this.name,
        secondaryName = this.secondaryName,
        created = this.created,
        updated = this.updated,
        location = location.toGpsLocationDTO(),
        country = this.countryAndState.countryId,
        state = this.countryAndState.stateId,
        courseCount = this.courseCount,
        holeCount = this.holeCount
    )

}
