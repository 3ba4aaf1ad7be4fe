// Stand-in for the Google Play services data layer: a device connected to this one.
package com.google.android.gms.wearable

interface Node {
    val id: String
    val displayName: String
}
