/*
 * Extension functions read and replace the tee and basket at the list's ends, and insert, replace
 * or remove throws between them. They also derive throw counts and distances from the list. Every
 * index rule assumes the tee is at index 0 and the basket at the last index. Lists of holes
 * convert to and from JSON with Gson.
 */
package se.galriria.discgolf.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import timber.log.Timber

const val MAX_PLAYER_THROWS = 98


fun ThrowingLocations.getDistances(): List<Float> {
    val ret = ArrayList<Float>()
    val validLocations = getValidLocations()
    // With fewer than two valid points the loop range is empty, so those cases also return an
    // empty list.
    if (validLocations.size == 2) return emptyList()
    for (i in 0 until validLocations.size - 1) {
        ret.add(distFrom(validLocations[i], validLocations[i + 1]))
    }
    return ret
}

fun ThrowingLocations.getValidLocations(): List<GpsLocation> {
    Timber.d("Getting all locations")
    return locations.filter { it.isSet() }
}

fun ThrowingLocations.getLocations(): List<GpsLocation> {
    Timber.d("Getting all locations")
    return locations
}

/**
 * Number of throws in hole.
 */
fun ThrowingLocations.getNoThrows(): Int{
    // Subtracts the tee and basket slots, so 5 entries give 3 throws.
    return locations.size - 2
}


fun ThrowingLocations.calcDistance(): Float {
    // Sums each leg between neighbouring slots, whether or not the slots are set. For example, 3
    // entries give the legs 0–1 and 1–2.
    return (1 until locations.size).map {
        distFrom(locations[it], locations[it - 1])
    }.sum()
}


fun ThrowingLocations.update(hole: Hole) {
    setTeeLocation(hole.start)
    setBasketLocation(hole.end)
}

fun ThrowingLocations.deepCopy(
        locations: ArrayList<GpsLocation> = ArrayList(this.locations.map { loc -> loc.copy() })
): ThrowingLocations {
    return ThrowingLocations(locations)
}

fun ThrowingLocations.setTeeLocation(location: GpsLocation) {
    locations[0] = location
}

fun ThrowingLocations.setThrowingLocation(throwNo: Int, location: GpsLocation) {
    // Only middle slots are accepted. With 4 entries, only 1 and 2 pass.
    if (throwNo <= 0 || throwNo >= (locations.size - 1)) {
        throw ArrayIndexOutOfBoundsException("Can't set invalid throwing location")
    }
    locations[throwNo] = location
}

fun ThrowingLocations.setBasketLocation(location: GpsLocation) {
    locations[locations.size - 1] = location
}

fun ThrowingLocations.getTeeLocation(): GpsLocation {
    return locations[0]
}

fun ThrowingLocations.getBasketLocation(): GpsLocation {
    return locations[locations.size - 1]
}

fun ThrowingLocations.isSet(): Boolean {
    // True when any throw exists. With only the two end slots, either end being set is enough.
    return getNoThrows() > 0 || (locations.size == 2 && (getTeeLocation().isSet() || getBasketLocation().isSet()))
}

fun ThrowingLocations.isTeeLocation(location: GpsLocation): Boolean {
    if (!location.isSet()) return false
    // indexOf uses equality and finds the first match, so any location equal to the tee reports
    // true.
    return locations.indexOf(location) == 0
}

fun ThrowingLocations.isBasketLocation(location: GpsLocation): Boolean {
    if (!location.isSet()) return false
    // If an equal location appears earlier in the list, indexOf returns that index and this gives
    // false.
    return locations.indexOf(location) == (locations.size - 1)
}

fun ThrowingLocations.remove(whichThrow: Int) {
    // The ends are reset instead of removed, so the tee and basket slots stay in place. A middle
    // removal shifts the later throws down by one. Any other index does nothing.
    when {
        whichThrow == 0 -> {
            Timber.d("Clearing tee location")
            locations[0] = GpsLocation.UNDEFINED_LOCATION
        }
        whichThrow == locations.size - 1 -> {
            Timber.d("Clearing basket location")
            locations[locations.size - 1] = GpsLocation.UNDEFINED_LOCATION
        }
        whichThrow > 0 && whichThrow < locations.size - 1 -> {
            Timber.d("Removing thrown location: %d from size: %d", whichThrow, locations.size)
            locations.removeAt(whichThrow)
        }
    }

}


fun ThrowingLocations.addThrowLocation(location: GpsLocation) {
    Timber.d("Adding throw location before Basket location")
    // Insert location before basket location (which is always last in array).
    locations.add(locations.size - 1, location)
}

fun toThrowingLocationsList(jsonStringList: String?): List<ThrowingLocations> {
    jsonStringList?.let {
        try {
            // Null input or any parse exception falls through to the empty list.
            return Gson().fromJson(it, object : TypeToken<Collection<ThrowingLocations>>() {}.type)
        } catch (ignored: Exception) {
        }
    }
    return emptyList()
}

fun List<ThrowingLocations>.serialize(): String? {
    // Gives null both for an empty list and for a list where no hole is set.
    return if (any { it.isSet() }) Gson().toJson(this) else null
}

/** The property form of getDistances(), as the statistics read it. */
val ThrowingLocations.distances: List<Float>
  /**
   * The JvmName avoids a clash with the getDistances() function, which has the same JVM signature.
   */
  @JvmName("distancesProperty") get() = getDistances()

/** The property forms of getNoThrows() and getValidLocations(), as the throws map reads them. */
val ThrowingLocations.noThrows: Int
  @JvmName("noThrowsProperty") get() = getNoThrows()

val ThrowingLocations.validLocations: List<GpsLocation>
  @JvmName("validLocationsProperty") get() = getValidLocations()
