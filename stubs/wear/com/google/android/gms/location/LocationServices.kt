// Stand-in for Google Play services fused location (com.google.android.gms.location), a device
// service: the fused provider is answered by the platform's LocationManager.
package com.google.android.gms.location

import android.content.Context

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)
}
