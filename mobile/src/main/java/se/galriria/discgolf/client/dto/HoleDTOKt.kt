/*
 * Maps holes between the domain model and the serialized form, delegating tee and basket to the
 * GPS location mappers.
 */
@file:JvmName("HoleDTOKt")

package se.galriria.discgolf.client.dto

import se.galriria.discgolf.domain.model.GpsLocation
import se.galriria.discgolf.domain.model.Hole

/**
 * A missing tee or basket becomes the undefined location rather than null.
 */
fun HoleDTO.toHole(): Hole =
    Hole(
        par = par,
        name = name,
        info = info,
        info2 = info2,
        start = tee.toGpsLocation() ?: GpsLocation.UNDEFINED_LOCATION,
        end = basket.toGpsLocation() ?: GpsLocation.UNDEFINED_LOCATION,
        distance = distance,
    )

/**
 * Blank texts become null, as do unset tee and basket locations.
 */
fun Hole.toHoleDTO(): HoleDTO =
    HoleDTO(
        par = par,
        name = name.takeIf { it?.isBlank() == false },
        info = info.takeIf { it?.isBlank() == false },
        info2 = info2.takeIf { it?.isBlank() == false },
        distance = distance,
        tee = this.start.toGpsLocationDTO(),
        basket = this.end.toGpsLocationDTO(),
    )
