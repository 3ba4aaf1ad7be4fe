/*
 * Holds the watch's newest location as LiveData. The fused client and the callback are public so
 * that other code can start and stop updates with them. Each result's last location becomes the
 * value. LastLocationListener can also set the value from a one-off last-known-location lookup.
 */
package se.galriria.location

import android.content.Context
import android.location.Location
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener

/** The watch's newest location; its owner starts and stops the updates. */
class LocationTimer(context: Context, val interval: Long, val fastestInterval: Long, val priority: Int) : MutableLiveData<Location>() {
    val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // A result without a location leaves the value unchanged. Setting value needs the main
            // thread, so results must be delivered there.
            result.lastLocation?.let { value = it }
        }
    }

    companion object {
        /**
         * Created once and shared by every instance.
         */
        val locationRequest: LocationRequest = LocationRequest.create()
    }
}

class LastLocationListener(private val timer: LocationTimer) : OnSuccessListener<Location?> {
    override fun onSuccess(location: Location?) {
        // A null location, such as when none is known yet, leaves the value unchanged.
        location?.let { timer.value = it }
    }
}
