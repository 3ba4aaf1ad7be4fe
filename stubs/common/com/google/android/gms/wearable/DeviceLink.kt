// Stand-in for the Google Play services host that carries data-layer messages between a phone and a
// watch. Each program (identified by its package) is one node; messages sent to a node reach the
// listeners that node registered. A node is connected once some program of another package has
// joined the link in this process.
package com.google.android.gms.wearable

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

object DeviceLink {
    class LocalNode(override val id: String) : Node {
        override val displayName: String get() = id
        val listeners = CopyOnWriteArrayList<MessageClient.OnMessageReceivedListener>()
    }

    private class Event(override val path: String, override val data: ByteArray, override val sourceNodeId: String) : MessageEvent

    private val nodes = LinkedHashMap<String, LocalNode>()
    private var nextRequestId = 0

    @Synchronized
    fun localNode(context: Context): LocalNode = nodes.getOrPut(context.packageName) { LocalNode(context.packageName) }

    @Synchronized
    fun connectedNodes(self: LocalNode): List<Node> = nodes.values.filter { it !== self }

    /**
     * Delivers a message to the node's listeners; throws for a node that isn't connected.
     */
    fun send(from: LocalNode, nodeId: String, path: String, data: ByteArray): Int {
        val target = synchronized(this) { nodes[nodeId] } ?: throw IllegalStateException("Node $nodeId is not connected")
        val event = Event(path, data, from.id)
        target.listeners.forEach { it.onMessageReceived(event) }
        return synchronized(this) { ++nextRequestId }
    }

    /**
     * Disconnects every node, as when the devices are unpaired.
     */
    @Synchronized
    fun reset() = nodes.clear()
}
