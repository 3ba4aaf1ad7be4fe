package se.galriria.discgolf.common

import android.content.Context
import android.os.SystemClock
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.calcDistance
import se.galriria.discgolf.model.calcPar
import se.galriria.discgolf.settings.Settings

/** Time within which a second click on the same view is taken for a double tap and dropped. */
internal const val CLICK_INTERVAL = 500L

/** Handles clicks, dropping a second click that follows the first too closely. */
fun View.onClickSafely(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= CLICK_INTERVAL) {
            lastClick = now
            action(it)
        }
    }
}

/** The course in one line: its holes, par and length, e.g. "18 holes, par 54, 1 520 m". */
fun Course.shortInfo(context: Context, settings: Settings): String {
    val info = context.resources.getQuantityString(R.plurals.hole_count, holes.size, holes.size) +
        ", " + context.getString(R.string.course_par, calcPar())
    val distance = calcDistance()
    return if (distance >= 1f) info + ", " + settings.distanceFormatter.format(distance) else info
}

/** Gives the snackbar's action the app's colour. */
fun Snackbar.styled(): Snackbar = setActionTextColor(ContextCompat.getColor(context, R.color.colorSecondary))
