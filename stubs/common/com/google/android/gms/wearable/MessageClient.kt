// Stand-in for the Google Play services data layer: sends messages to the connected devices through
// DeviceLink and hands the ones that arrive to the registered listeners.
package com.google.android.gms.wearable

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class MessageClient internal constructor(private val node: DeviceLink.LocalNode) {

    fun interface OnMessageReceivedListener {
        fun onMessageReceived(messageEvent: MessageEvent)
    }

    fun sendMessage(nodeId: String, path: String, data: ByteArray): Task<Int> =
        try {
            Tasks.forResult(DeviceLink.send(node, nodeId, path, data))
        } catch (e: Exception) {
            Tasks.forException(e)
        }

    fun addListener(listener: OnMessageReceivedListener): Task<Void?> {
        node.listeners += listener
        return Tasks.forResult(null)
    }

    fun removeListener(listener: OnMessageReceivedListener): Task<Boolean> =
        Tasks.forResult(node.listeners.remove(listener))
}
