/*
 * Selects one of several callbacks that each capture a target. Selector 2 posts the ongoing
 * notification for a WearActivity and returns a DisposableCleanup. Selector 3 loads the
 * WearViewModel and returns a PauseLogEffect. Selector 4 rounds a Float into a MutableIntState.
 * Every other selector, including 0 and 1, forwards a Location to the LocationUpdates sink.
 */
package app.dispatch

import android.location.Location
import app.location.LocationUpdates
import logging.Log
import app.ui.selectgame.WearViewModel
import androidx.compose.runtime.MutableIntState
import se.galriria.discgolf.wear.ui.OngoingNotification
import se.galriria.discgolf.wear.ui.WearActivity
import wear.ui.compose.DisposableCleanup
import wear.ui.compose.PauseLogEffect
import kotlin.math.roundToInt

/**
 * One-argument functions that capture a [target]; [selector] picks the branch that runs.
 */
class CallbackDispatcher(val target: Any,
                         val selector: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (selector) {
        2 -> {
            val activity = target as WearActivity
            val builder = activity.viewModel.ongoingNotification
            Log.debug("startNotification()")

            // A failure while building or posting the notification is logged rather than rethrown,
            // so the cleanup object is returned either way.
            try {
                val notification = builder.buildNotification()
                builder.notificationManager.notify(OngoingNotification.ID, notification)
            } catch (throwable: Throwable) {
                Log.error(throwable, "Failed to start Ongoing activity notification")
            }
            DisposableCleanup(activity, 1)
        }

        3 -> {
            Log.debug("OnResume: Effect")
            val viewModel = target as WearViewModel
            viewModel.load()
            PauseLogEffect()
        }

        4 -> {
            // roundToInt rounds halves up, so 2.5f becomes 3 and -2.5f becomes -2, and NaN throws
            // IllegalArgumentException.
            val rounded = (value as Float).roundToInt()
            (target as MutableIntState).intValue = rounded
            Unit
        }

        else -> {
            val location = value as Location
            val target = target as LocationUpdates
            // The result of trySend is discarded, so a location the sink does not accept is
            // silently dropped.
            target.sink.trySend(location)
            Unit
        }
    }
}
