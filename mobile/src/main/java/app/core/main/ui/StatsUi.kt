package app.core.main.ui

import android.view.View
import androidx.annotation.StringRes
import app.core.main.common.charts.stats.RangeAccumulator
import se.galriria.discgolf.settings.DistanceFormatter

fun View.getString(@StringRes id: Int, vararg args: Any?): String = context.getString(id, *args)

/** The colour as the charts take it, e.g. "#1B5E20". */
fun Int.toHexColor(): String = String.format("#%06X", this and 0xFFFFFF)

/** The range as a range chart's point: its lowest and highest distance in the user's unit, or none. */
fun RangeAccumulator<Float>.toChartRange(formatter: DistanceFormatter): Array<Any> =
    listOfNotNull(min, max).map { formatter.convertDistance(it) }.toTypedArray()

/** The first letter of the name, as a capital; empty for a name without one. */
fun String.firstInitial(): String = trim().take(1).uppercase()

/** A score against par, signed, e.g. "+2", "-1", "+0.5"; a dash for none. */
fun signedScore(value: Number?): String = when (value) {
    null -> "-"
    is Double, is Float -> String.format("%+.1f", value.toDouble())
    else -> String.format("%+d", value.toInt())
}
