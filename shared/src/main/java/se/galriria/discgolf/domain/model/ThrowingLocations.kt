/*
 * Stores one hole's GPS track as an ordered list: the first entry is the tee, the last is the
 * basket, and any entries between are throws. Every helper returns a new value. Throw edits go
 * through setThrows, which needs both ends present, so initFromHole, setTee or setBasket must run
 * before throws are added. Distances are measured only between set locations, and lists of these
 * values round-trip through JSON.
 */
package se.galriria.discgolf.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
@Parcelize
data class ThrowingLocations(val locations: List<GpsLocation> = emptyList()) : Parcelable {

    companion object {
        const val MAX_PLAYER_THROWS = 98
        val EMPTY by lazy { ThrowingLocations() }
    }
}

/**
 * The new throw goes after existing throws and before the basket; on an empty list setThrows
 * throws IllegalStateException.
 */
fun ThrowingLocations.addThrow(location: GpsLocation): ThrowingLocations {
    val throws = mutableListOf<GpsLocation>().apply {
        addAll(getThrows())
        add(location)
    }
    return setThrows(*throws.toTypedArray())
}

fun ThrowingLocations.calcDistance(): Float {
    return getDistances().sum()
}

fun ThrowingLocations.getBasket(): GpsLocation? {
    return locations.lastOrNull()
}

// Distances between each pair of consecutive valid locations
fun ThrowingLocations.getDistances(): List<Float> {
    // Unset entries are dropped before pairing, so n set locations give n - 1 distances, and fewer
    // than two give none, which makes calcDistance 0.
    val locations = getValidLocations()
    return locations.windowed(2, 1) { (a, b) ->
        a.distFrom(b)
    }
}

val ThrowingLocations.hasThrowingLocations: Boolean get() = getThrowCount() > 0

fun ThrowingLocations.getTee(): GpsLocation? {
    return locations.firstOrNull()
}

/**
 * A list of tee, two throws and basket counts 2; lists of zero, one or two entries count 0.
 */
fun ThrowingLocations.getThrowCount(): Int {
    return (locations.size - 2).coerceAtLeast(0)
}

fun ThrowingLocations.getThrows(): List<GpsLocation> {
    return if (hasThrowingLocations) {
        locations.subList(1, locations.lastIndex)
    } else {
        listOf()
    }
}

fun ThrowingLocations.getValidLocations(): List<GpsLocation> {
    return locations.filter {
        it.isSet
    }
}

fun ThrowingLocations.initFromHole(hole: Hole): ThrowingLocations {
    return if (getTee().isSet && getBasket().isSet) {
        this
    } else {
        // Both ends are replaced by the hole's start and end even when one of them was already
        // set; existing throws stay between them.
        ThrowingLocations(listOf(hole.start) + getThrows() + listOf(hole.end))
    }
}

/**
 * throwNumber here indexes the whole list, where 0 is the tee, unlike removeThrow and setThrow,
 * which count throws only.
 */
fun ThrowingLocations.isBasket(throwNumber: Int): Boolean {
    return getBasket().isSet && throwNumber == locations.lastIndex
}

fun ThrowingLocations.isBasketLocation(location: GpsLocation): Boolean {
    // indexOf finds the first equal entry, so a location equal to an earlier entry is not reported
    // as the basket.
    return getBasket().isSet && locations.indexOf(location) == locations.lastIndex
}

fun ThrowingLocations.isSet(): Boolean {
    return hasThrowingLocations || getTee().isSet || getBasket().isSet
}

fun ThrowingLocations.isTee(throwNumber: Int): Boolean {
    return getTee().isSet && throwNumber == 0
}

fun ThrowingLocations.isTeeLocation(location: GpsLocation): Boolean {
    return getTee().isSet && locations.indexOf(location) == 0
}

/**
 * throwNumber is zero-based among throws only: in tee, t1, t2, basket, 1 removes t2; anything
 * outside 0 until getThrowCount throws ArrayIndexOutOfBoundsException.
 */
fun ThrowingLocations.removeThrow(throwNumber: Int): ThrowingLocations {
    return if (throwNumber < 0 || throwNumber >= getThrowCount()) {
        throw ArrayIndexOutOfBoundsException("Can't remove invalid throwing location")
    } else {
        val modifiedList = getThrows().toMutableList()
        modifiedList.removeAt(throwNumber)
        return setThrows(*modifiedList.toTypedArray())
    }
}

/**
 * Returns null for an empty list or one whose entries are all unset, so toThrowingLocationsList
 * then gives an empty list rather than that many empty entries.
 */
fun List<ThrowingLocations>.serialize(): String? = if (isEmpty() || !any { it.isSet() }) {
    null
} else {
    Json.encodeToString(this)
}

fun ThrowingLocations.setBasket(location: GpsLocation): ThrowingLocations {
    // On an empty list the tee slot is filled with UNDEFINED_LOCATION, so the result always holds
    // at least a tee and a basket.
    return ThrowingLocations(listOf<GpsLocation>() + (getTee() ?: GpsLocation.UNDEFINED_LOCATION) + getThrows() + location)
}

fun ThrowingLocations.setTee(location: GpsLocation): ThrowingLocations {
    return ThrowingLocations(listOf<GpsLocation>() + location + getThrows() + (getBasket() ?: GpsLocation.UNDEFINED_LOCATION))
}

fun ThrowingLocations.setThrow(throwNumber: Int, location: GpsLocation): ThrowingLocations {
    return if (throwNumber < 0 || throwNumber >= getThrowCount()) {
        throw ArrayIndexOutOfBoundsException("Can't remove invalid throwing location")
    } else {
        val modifiedList = getThrows().toMutableList()
        modifiedList[throwNumber] = location
        return setThrows(*modifiedList.toTypedArray())
    }
}

/**
 * Rebuilds the list around the given throws, keeping the current tee and basket; an empty list has
 * neither and fails on the tee check.
 */
private fun ThrowingLocations.setThrows(vararg throws: GpsLocation): ThrowingLocations {
    return ThrowingLocations(
        listOf(
            getTee() ?: throw IllegalStateException("Must set tee first")
        ) + throws + (getBasket() ?: throw IllegalStateException("Must set basket first"))
    )
}

fun toThrowingLocationsList(str: String?): List<ThrowingLocations> {
    if (str == null) return listOf()
    // Any decoding error yields an empty list, the same as null input.
    return try {
        Json.decodeFromString<List<ThrowingLocations>>(str)
    } catch (ex: Exception) {
        listOf()
    }
}
