package se.galriria.discgolf.settings

import java.util.Locale
import kotlin.math.roundToInt

/** Shows distances, given in metres, in the formatter's unit: whole units, or compact for long ones. */
class DistanceUnitConverter(private val formatter: DistanceFormatter) {
    private val metric = formatter.unit == DistanceFormatter.DistanceUnit.METER

    val shortName: String get() = formatter.unit.label

    private fun convert(meters: Float) = formatter.convertDistance(meters)

    /** The distance rounded to whole units, e.g. "87". */
    fun format(meters: Float): String = convert(meters).roundToInt().toString()

    fun formatWithUnit(meters: Float): String = formatter.format(meters)

    /** Short: "87 m" or "1.2 km" (feet: "285 ft" or "1.1 mi"). */
    fun getCompactRoundedDistance(meters: Float): String = when {
        metric && meters >= 1000 -> String.format(Locale.US, "%.1f km", meters / 1000)
        !metric && convert(meters) >= FEET_PER_MILE -> String.format(Locale.US, "%.1f mi", convert(meters) / FEET_PER_MILE)
        else -> formatWithUnit(meters)
    }

    private companion object {
        const val FEET_PER_MILE = 5280f
    }
}
