// Stand-in for the Google Play services fused location provider: how often locations are wanted
// and how precise. The stand-in's providers deliver at most one location per interval.
package com.google.android.gms.location

class LocationRequest private constructor() {
    var interval: Long = 60 * 60 * 1000L
    var fastestInterval: Long = 10 * 60 * 1000L
    var priority: Int = PRIORITY_BALANCED_POWER_ACCURACY

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102

        @JvmStatic
        fun create() = LocationRequest()
    }
}
