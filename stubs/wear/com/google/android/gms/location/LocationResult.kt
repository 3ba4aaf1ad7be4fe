// Stand-in for Google Play services fused location (com.google.android.gms.location): the
// locations reported at once, oldest first.
package com.google.android.gms.location

import android.location.Location

class LocationResult(val locations: List<Location>) {
}
