package app.units

/**
 * The unit distances are shown in, stored by ordinal.
 */
enum class DistanceUnit {
    METER, FEET;

    companion object {
        @JvmField
        val values = entries
    }
}

data class DistanceUnitState(val unit: DistanceUnit)

/**
 * The unit the screens format distances with, kept in step with the stored setting.
 */
object DistanceUnitStore {
    @JvmField
    var current = DistanceUnitState(DistanceUnit.METER)
}
