// Stand-in for Google Play services fused location (com.google.android.gms.location): receives the
// locations a request reports.
package com.google.android.gms.location

abstract class LocationCallback {
    open fun onLocationResult(result: LocationResult) {}
}
