/*
 * Turns the fused location provider's callbacks into a cold Flow. locationUpdates builds a
 * callbackFlow, wraps its channel in a LocationUpdates callback, and passes each fix to a
 * CallbackDispatcher made with that callback. This covers the cached last fix and every later one.
 * Updates start when collection starts and are removed when it ends.
 */
package app.location

import android.content.Context
import android.location.Location
import android.os.Looper
import app.dispatch.CallbackDispatcher
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Hands each location the fused location provider reports to [sink].
 */
class LocationUpdates(val sink: SendChannel<Location>) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        result.locations.forEach { CallbackDispatcher(this, -1)(it) }
    }
}

/**
 * The watch's location while collected: the last known one, then one every [interval] ms at high
 * accuracy.
 */
fun locationUpdates(context: Context, interval: Long): Flow<Location> = callbackFlow {
    val client = LocationServices.getFusedLocationProviderClient(context)
    val updates = LocationUpdates(this)
    // lastLocation can succeed with null, for example when no fix is cached, and that case is
    // skipped.
    client.lastLocation.addOnSuccessListener { location -> location?.let { CallbackDispatcher(updates, -1)(it) } }
    val request = LocationRequest.create()
    request.interval = interval
    // Fixes requested by other apps may arrive sooner: with an interval of 10000 they come no
    // closer than 5000 ms apart.
    request.fastestInterval = interval / 2
    // 100 is PRIORITY_HIGH_ACCURACY.
    request.priority = 100
    client.requestLocationUpdates(request, updates, Looper.getMainLooper())
    // This suspends until the collector cancels and then unregisters the callback. callbackFlow
    // throws if its block returns without awaitClose.
    awaitClose { client.removeLocationUpdates(updates) }
}
