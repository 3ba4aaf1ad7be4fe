// Stand-in for the Google Play services fused location provider, whose other end is the Play
// services host of a real phone or watch: the entry point to this device's location client.
package com.google.android.gms.location

import android.content.Context

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = FusedLocationProviderClient(context)
}
