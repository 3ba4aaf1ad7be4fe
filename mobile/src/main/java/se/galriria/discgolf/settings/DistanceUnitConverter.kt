package se.galriria.discgolf.settings

import java.util.Locale
import kotlin.math.roundToInt

/** Shows distances, given in metres, in metres or in feet. */
class DistanceUnitConverter(private val metric: Boolean) {
    val shortName: String get() = if (metric) "m" else "ft"

    private fun convert(meters: Float) = if (metric) meters else meters * FEET_PER_METER

    /** The distance rounded to whole units, e.g. "87". */
    fun format(meters: Float): String = convert(meters).roundToInt().toString()

    fun formatWithUnit(meters: Float): String = "${format(meters)} $shortName"

    /** Short: "87 m" or "1.2 km" (feet: "285 ft" or "1.1 mi"). */
    fun getCompactRoundedDistance(meters: Float): String = when {
        metric && meters >= 1000 -> String.format(Locale.US, "%.1f km", meters / 1000)
        !metric && convert(meters) >= FEET_PER_MILE -> String.format(Locale.US, "%.1f mi", convert(meters) / FEET_PER_MILE)
        else -> formatWithUnit(meters)
    }

    private companion object {
        const val FEET_PER_METER = 3.28084f
        const val FEET_PER_MILE = 5280f
    }
}
