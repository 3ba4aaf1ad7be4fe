// Stand-in for the Google Play services fused location provider: receives the locations that
// FusedLocationProviderClient.requestLocationUpdates asked for.
package com.google.android.gms.location

abstract class LocationCallback {
    open fun onLocationResult(result: LocationResult) {}
}
