// Stand-in for Google Play services fused location (com.google.android.gms.location): what a
// location request asks for.
package com.google.android.gms.location

class LocationRequest private constructor() {
    var interval = 3_600_000L
    var fastestInterval = 600_000L
    var priority = PRIORITY_BALANCED_POWER_ACCURACY

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102

        @JvmStatic
        fun create() = LocationRequest()
    }
}
