// Stand-in for the Google Play services fused location provider: with no Play services host, it
// fuses the platform's own location providers (every enabled one but the passive one) itself.
// Without the location permission its tasks fail with the platform's SecurityException.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FusedLocationProviderClient internal constructor(context: Context) {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = HashMap<LocationCallback, LocationListener>()

    /** The newest location any provider knows, or null. */
    val lastLocation: Task<Location?>
        get() = try {
            Tasks.forResult(providers().mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time })
        } catch (e: SecurityException) {
            Tasks.forException(e)
        }

    /**
     * Calls the callback with each new location, on the looper's thread (the calling thread's when
     * null), until removeLocationUpdates.
     */
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void?> =
        try {
            removeLocationUpdates(callback)
            val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
            listeners[callback] = listener
            providers().forEach {
                manager.requestLocationUpdates(it, request.interval, 0f, listener, looper ?: Looper.myLooper() ?: Looper.getMainLooper())
            }
            Tasks.forResult(null)
        } catch (e: SecurityException) {
            listeners.remove(callback)
            Tasks.forException(e)
        }

    fun removeLocationUpdates(callback: LocationCallback): Task<Void?> {
        listeners.remove(callback)?.let { manager.removeUpdates(it) }
        return Tasks.forResult(null)
    }

    private fun providers() = manager.getProviders(true).filter { it != LocationManager.PASSIVE_PROVIDER }
}
