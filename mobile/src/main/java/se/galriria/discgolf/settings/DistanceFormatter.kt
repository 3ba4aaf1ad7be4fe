package se.galriria.discgolf.settings

import kotlin.math.roundToInt

/**
 * Shows distances, kept in metres, in the unit the user chose: whole metres or feet.
 */
class DistanceFormatter(val unit: DistanceUnit) {

    enum class DistanceUnit(val label: String, val metres: Float) {
        METER("m", 1f), FEET("ft", 0.3048f)
    }

    /** The distance in this unit. */
    fun convertDistance(metres: Float): Float = metres / unit.metres

    /** The distance in whole units with the unit's label, e.g. "120 m". */
    fun format(metres: Float): String = "${convertDistance(metres).roundToInt()} ${unit.label}"

    fun formatDistance(metres: Float): String = format(metres)
}
