package discgolf.core.app.units

/**
 * Writes distances in the unit the user chose.
 */
class DistanceFormatter {
    enum class DistanceUnit { METERS, FEET }
}
