package app.wear.format

import app.units.DistanceUnit
import app.units.DistanceUnitStore
import kotlin.math.roundToInt

/**
 * Distances in whole meters or feet, in the unit set in the settings.
 */
object DistanceFormatter {
    fun format(meters: Float): String = when (DistanceUnitStore.current.unit) {
        DistanceUnit.METER -> "${meters.roundToInt()} m"
        DistanceUnit.FEET -> "${(meters / 0.3048f).roundToInt()} ft"
    }
}
