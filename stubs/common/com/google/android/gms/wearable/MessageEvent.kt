// Stand-in for the Google Play services data layer: a message that arrived from another device.
package com.google.android.gms.wearable

interface MessageEvent {
    val path: String
    val data: ByteArray
    val sourceNodeId: String
}
