package se.galriria.discgolf.common

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.google.android.material.R as MaterialR
import com.google.android.material.snackbar.Snackbar
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.calcDistance
import se.galriria.discgolf.model.calcPar
import se.galriria.discgolf.settings.Settings

/** "18 holes, par 54" (the holes' par), with the course's length when every hole has one. */
fun Course.formatSummary(context: Context, settings: Settings): String {
    val summary = context.getString(R.string.course_info_without_distance, holeCount, calcPar())
    val distance = calcDistance()
    return if (distance > 0) "$summary, ${settings.distanceUnits.getCompactRoundedDistance(distance)}" else summary
}

/** The course's summary, as the map's course markers show it. */
fun Course.infoText(context: Context, settings: Settings): CharSequence = formatSummary(context, settings)

/** A click listener that takes no second click within half a second. */
fun View.setDebouncedClick(listener: View.OnClickListener) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= CLICK_INTERVAL) {
            last = now
            listener.onClick(it)
        }
    }
}

/** Lets the snackbar's message take more lines. */
fun Snackbar.styleSnackbar() {
    view.findViewById<TextView>(MaterialR.id.snackbar_text)?.maxLines = 4
}
