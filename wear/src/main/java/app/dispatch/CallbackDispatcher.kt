package app.dispatch

import app.location.LocationUpdates
import logging.Log
import app.ui.selectgame.WearViewModel
import androidx.compose.runtime.MutableIntState
import se.galriria.discgolf.domain.model.HoleResults
import se.galriria.discgolf.domain.model.ThrowingLocations
import se.galriria.discgolf.domain.model.applyThrowingLocations
import se.galriria.discgolf.domain.model.withThrowingLocations
import se.galriria.discgolf.wear.ui.WearActivity
import wear.ui.compose.DisposableCleanup
import wear.ui.compose.PauseLogEffect
import android.location.Location
import kotlin.math.roundToInt

/**
 * One-argument functions that capture a [target]; [selector] picks the branch that runs.
 */
class CallbackDispatcher(val target: Any,
                         val selector: Int) : (Any?) -> Any? {

    /**
     * Any unmatched selector runs the location branch; a target or value of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(value: Any?): Any? = when (selector) {
        0 -> withThrowingLocations(target as ThrowingLocations, value as HoleResults.Result)
        @Suppress("UNCHECKED_CAST")
        1 -> applyThrowingLocations(
            target as (HoleResults.Result) -> HoleResults.Result,
            value as HoleResults.Result
        )
        2 -> {
            val activity = target as WearActivity
            val builder = activity.viewModel.ongoingNotification
            Log.debug("startNotification()")

            // Any Throwable from building or posting is logged, so a notification failure never
            // stops the cleanup being returned.
            try {
                val notification = builder.buildNotification()
                // A fixed id means a later notify with the same id replaces this notification.
                builder.notificationManager.notify(12345679, notification)
            } catch (throwable: Throwable) {
                Log.error(throwable, "Failed to start Ongoing activity notification")
            }
            DisposableCleanup(activity, 1)
        }

        3 -> {
            Log.debug("OnResume: Effect")
            val viewModel = target as WearViewModel
            // Loads on every run of this effect.
            viewModel.load()
            PauseLogEffect()
        }

        4 -> {
            // Halves round towards positive infinity (2.5f to 3, -2.5f to -2). Out-of-range values
            // clamp to Int bounds. NaN throws.
            val rounded = (value as Float).roundToInt()
            (target as MutableIntState).intValue = rounded
            Unit
        }

        5 -> {
            val descriptor = value as h2.a_2
            val target = target as f2.e_2
            h2.a_2.a(
                descriptor,
                "type",
                j2.o0_2.b
            )
            h2.a_2.a(
                descriptor, "value",
                t0.v0.p(
                    "kotlinx.serialization.Polymorphic<" + (target.a_3 as kotlin.jvm.internal.h_2).c() + ">",
                    h2.j_2.e,
                    emptyArray<h2.g_2>()
                )
            )
            descriptor.b = y1.z_2.e
            Unit
        }

        6 -> {
            val index = value as Int
            val target = target as h2.h_2
            // An index outside f or g throws; the text is "<f entry>: <result of a()>".
            target.f[index] + ": " + target.g[index].a()
        }

        7 -> {
            val descriptor = value as h2.a_2
            descriptor.b = y1.z_2.e
            Unit
        }

        8 -> {
            val index = value as Int
            val target = target as j2.c0_2
            // An index outside e or h throws.
            target.e[index] + ": " + target.h(index).a()
        }

        9 -> {
            val descriptor = value as h2.a_2
            val target = target as j2.p0_2
            h2.a_2.a(descriptor, "first", target.a.descriptor)
            h2.a_2.a(descriptor, "second", target.b.descriptor)
            h2.a_2.a(descriptor, "third", target.c.descriptor)
            Unit
        }

        else -> {
            val location = value as Location
            val target = target as LocationUpdates
            // Each location is forwarded unchanged.
            target.sink.trySend(location)
            Unit
        }
    }
}
