package se.galriria.discgolf.common.location

import android.annotation.SuppressLint
import android.app.Application
import android.location.Location
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import javax.inject.Inject
import se.galriria.discgolf.common.MapUtils

/** How far away, in metres, a course still counts as nearby. */
const val NEARBY_DISTANCE = 50_000f

/**
 * The device's location for one screen: the last known one, then updates while started, on the
 * main thread.
 */
class LocationTracker @Inject constructor(private val app: Application) {
    val fusedLocationClient = LocationServices.getFusedLocationProviderClient(app)

    /** The latest location; empty until the first one. */
    val location = MutableLiveData<Location>()

    val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            result.lastLocation?.let { location.value = it }
        }
    }

    /** Starts the updates; does nothing without the location permission. */
    @SuppressLint("MissingPermission")
    fun start() {
        if (!MapUtils.hasLocationPermission(app)) return
        fusedLocationClient.lastLocation.addOnSuccessListener { if (it != null && location.value == null) location.value = it }
        val request = LocationRequest.create().apply { interval = 60_000L }
        fusedLocationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
    }

    val locationClient get() = fusedLocationClient

    /** Starts the updates when the app may know the location. */
    fun startLocationUpdatesIfNeeded() = start()

    fun stop() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }
}
