/*
 * Converts stored coordinates to degrees and measures the ground distance between two locations in
 * meters.
 */
@file:JvmName("GpsLocationKt")

package se.galriria.discgolf.model

private const val NO_ACCURACY = 0L
private const val NO_LOCATION = 0L
private const val DIVIDER = 0.000001
private const val MULTIPLIER = 1000000L

fun GpsLocation.isSet(): Boolean {
  return this != GpsLocation.UNDEFINED_LOCATION
}

/** The property form of isSet(), as some screens read it. */
val GpsLocation.isSet: Boolean
  /**
   * A separate JVM name is needed because this getter and isSet() would otherwise compile to the
   * same method signature.
   */
  @JvmName("isSetProperty") get() = isSet()

/** The extension form of distFrom(a, b). */
@JvmName("distFromLocation")
infix fun GpsLocation.distFrom(other: GpsLocation): Float = distFrom(this, other)

val GpsLocation.decimalAccuracy: Double
  get() = accuracy * DIVIDER

val GpsLocation.hasAccuracy: Boolean
  get() = accuracy != NO_ACCURACY

/**
 * Multiplying by DIVIDER turns stored millionths of a degree into degrees: 59329300 gives 59.3293.
 */
val GpsLocation.decimalLatitude: Double
  get() = latitude * DIVIDER

val GpsLocation.decimalLongitude: Double
  get() = longitude * DIVIDER

/**
 * Applies the haversine formula with an earth radius in miles, then multiplies by 1609 to get
 * meters; if either location is unset it returns 0.
 */
fun distFrom(from: GpsLocation, to: GpsLocation): Float {
  if (from.isSet() && to.isSet()) {
    val lat1 = from.decimalLatitude
    val lng1 = from.decimalLongitude
    val lat2 = to.decimalLatitude
    val lng2 = to.decimalLongitude

    val earthRadius = 3958.75 // miles
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
            Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                    Math.sin(dLng / 2) * Math.sin(dLng / 2)
    val c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
    val dist = earthRadius * c

    val meterConversion = 1609

    return (dist * meterConversion).toFloat()
  }

  return 0f
}
