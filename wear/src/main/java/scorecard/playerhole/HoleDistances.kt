/*
 * Builds the small caption under one hole on the watch scorecard: either distances or elapsed
 * time. HoleDistances first derives up to three strings: the hole's own length, the device's
 * distance from the tee, and its distance to the basket. The last two come from the private
 * helpers, which read string resources and so must run inside composition. When the hole is
 * current, LocalUseBackground is true, or none of the strings has text, it shows only the minutes
 * since startTime. Otherwise it stacks the length above a row that pairs the tee and basket
 * distances.
 */
package scorecard.playerhole

import android.location.Location
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.LocalContentColor
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text
import app.color.withAlpha
import app.wear.format.DistanceFormatter
import app.compose.local.CompositionLocals.LocalUseBackground
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import se.galriria.discgolf.domain.model.GpsLocation
import se.galriria.discgolf.domain.model.Hole
import se.galriria.discgolf.domain.model.distFrom
import se.galriria.discgolf.domain.model.hasDistance
import se.galriria.discgolf.domain.model.isSet
import se.galriria.discgolf.wear.R

@Composable
internal fun HoleDistances(
    isCurrentHole: Boolean,
    startTime: Long,
    hole: Hole,
    location: Location?,
    modifier: Modifier
) {
    // Calculate measurements
    val distance = if (hole.hasDistance)
        DistanceFormatter.format(hole.distance)
    else null

    // Both live distances are null without a location; the helpers also give null for an unset
    // point, a stale fix or an out-of-range distance.
    val locToStart = if (location != null) getDistanceFromTeeText(location, hole) else null

    val locToEnd = if (location != null) getDistanceToBasketText(location, hole) else null

    // True as soon as any one of the three strings has visible text; blank strings count as
    // absent.
    val hasDistances = !distance.isNullOrBlank() || !locToStart.isNullOrBlank() || !locToEnd.isNullOrBlank()

    // Elapsed time wins for the current hole or when LocalUseBackground is set, even if distances
    // exist.
    if (isCurrentHole || LocalUseBackground.current || !hasDistances) {
        // Elapsed time in whole minutes, first part of the duration text only.
        val elapsed = (System.currentTimeMillis() - startTime)
            .toDuration(DurationUnit.MILLISECONDS)
            .toLong(DurationUnit.MINUTES)
            .toDuration(DurationUnit.MINUTES)
            .toString()
        // Duration.toString writes units largest first, separated by spaces, so the first word is
        // the biggest unit: 3,930,000 ms truncates to 65 minutes, prints as "1h 5m" and displays
        // "1h", while 42 minutes shows "42m".
        Text(
            text = Regex(" ").split(elapsed).firstOrNull() ?: elapsed,
            modifier = modifier,
            color = LocalContentColor.current.withAlpha(.5f),
            style = MaterialTheme.typography.caption3,
            textAlign = TextAlign.Center,
        )
    } else {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Top text, hole total distance.
            if (!distance.isNullOrBlank()) {
                Text(
                    text = distance,
                    color = LocalContentColor.current.withAlpha(.7f),
                    style = MaterialTheme.typography.caption3,
                    textAlign = TextAlign.Center,
                )
            }

            // Second row, distance from the tee and distance to the basket.
            if (!locToStart.isNullOrBlank() || !locToEnd.isNullOrBlank()) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Null sides become empty text, so the separator still shows when only one of
                    // the two distances is known.
                    Text(
                        text = locToStart ?: "",
                        color = LocalContentColor.current.withAlpha(.6f),
                        style = MaterialTheme.typography.caption3.copy(
                            fontSize = 8.sp,
                        ),
                        textAlign = TextAlign.Center,
                    )
                    Text(
                        text = stringResource(R.string.distances_separator),
                        color = LocalContentColor.current.withAlpha(.3f),
                        style = MaterialTheme.typography.caption3,
                        textAlign = TextAlign.Center,
                    )
                    Text(
                        text = locToEnd ?: "",
                        color = LocalContentColor.current.withAlpha(.6f),
                        style = MaterialTheme.typography.caption3.copy(
                            fontSize = 8.sp,
                        ),
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

@Composable
private fun getDistanceFromTeeText(location: Location, hole: Hole): String? {
    if (!hole.start.isSet) return null
    // Ignore missing or stale location fixes (older than 30 seconds).
    val age = System.currentTimeMillis() - location.time
    // A zero time counts as no fix; a fix taken 40,000 ms ago has an age above 30,000 and yields
    // null.
    if (location.time == 0L || age > 30_000L) return null
    // The bounds are inclusive, in whatever unit distFrom returns: 0.5 or 1500 give null, so
    // nothing shows right at the tee or far from it.
    return GpsLocation(location).distFrom(hole.start)
        .takeIf { d -> d in 1f..1000f }
        ?.let { d -> stringResource(R.string.distance_from_tee, DistanceFormatter.format(d)) }
}

@Composable
private fun getDistanceToBasketText(location: Location, hole: Hole): String? {
    if (!hole.end.isSet) return null
    // Ignore missing or stale location fixes (older than 30 seconds).
    val age = System.currentTimeMillis() - location.time
    if (location.time == 0L || age > 30_000L) return null
    // Same checks as the tee helper, but measured to hole.end and worded with the basket string.
    return GpsLocation(location).distFrom(hole.end)
        .takeIf { d -> d in 1f..1000f }
        ?.let { d -> stringResource(R.string.distance_to_basket, DistanceFormatter.format(d)) }
}
