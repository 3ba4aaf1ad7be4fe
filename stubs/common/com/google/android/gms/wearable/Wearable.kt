// Stand-in for the Google Play services data layer: the entry point to this device's clients.
package com.google.android.gms.wearable

import android.content.Context

object Wearable {
    @JvmStatic
    fun getMessageClient(context: Context): MessageClient = MessageClient(DeviceLink.localNode(context))

    @JvmStatic
    fun getNodeClient(context: Context): NodeClient = NodeClient(DeviceLink.localNode(context))
}
