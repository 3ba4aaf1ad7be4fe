// Stand-in for the Google Play services host that carries data-layer messages between a phone and a
// watch. Each program (identified by its package) is one node; messages sent to a node reach the
// listeners that node registered, on its main thread. Programs in one process are connected to each
// other. A program in another process is reached over a socket on this machine: one side waits with
// listen(), the other connects to the address in the setting "devicelink.peer" (host:port).
package com.google.android.gms.wearable

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

object DeviceLink {
    class LocalNode(override val id: String) : Node {
        override val displayName: String get() = id
        val listeners = CopyOnWriteArrayList<MessageClient.OnMessageReceivedListener>()
    }

    private class RemoteNode(override val id: String) : Node {
        override val displayName: String get() = id
    }

    private class Event(override val path: String, override val data: ByteArray, override val sourceNodeId: String) : MessageEvent

    private val nodes = LinkedHashMap<String, LocalNode>()
    private var nextRequestId = 0
    private var peerOutput: DataOutputStream? = null
    private var remote: RemoteNode? = null

    @Synchronized
    fun localNode(context: Context): LocalNode = nodes[context.packageName] ?: LocalNode(context.packageName).also { node ->
        nodes[node.id] = node
        val output = peerOutput
        if (output != null) hello(output, node) else System.getProperty("devicelink.peer")?.let { connect(it) }
    }

    @Synchronized
    fun connectedNodes(self: LocalNode): List<Node> = nodes.values.filter { it !== self } + listOfNotNull(remote)

    /**
     * Delivers a message to the node's listeners; throws for a node that isn't connected.
     */
    fun send(from: LocalNode, nodeId: String, path: String, data: ByteArray): Int {
        val (target, output) = synchronized(this) { nodes[nodeId] to peerOutput.takeIf { remote?.id == nodeId } }
        when {
            target != null -> deliver(target, Event(path, data, from.id))
            output != null -> synchronized(output) {
                output.writeUTF(path)
                output.writeUTF(from.id)
                output.writeInt(data.size)
                output.write(data)
                output.flush()
            }
            else -> throw IllegalStateException("Node $nodeId is not connected")
        }
        return synchronized(this) { ++nextRequestId }
    }

    /**
     * Waits for the other device on a free port of this machine and returns the port.
     */
    fun listen(): Int {
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        thread(isDaemon = true, name = "DeviceLink") { server.use { attach(it.accept()) } }
        return server.localPort
    }

    /**
     * Disconnects every node, as when the devices are unpaired.
     */
    @Synchronized
    fun reset() {
        nodes.clear()
        remote = null
    }

    private fun connect(address: String) {
        val (host, port) = address.split(":")
        attach(Socket(host, port.toInt()))
    }

    // The first frame each side sends names its node; then every frame is one message.
    private fun attach(socket: Socket) {
        val input = DataInputStream(socket.getInputStream().buffered())
        val output = DataOutputStream(socket.getOutputStream().buffered())
        synchronized(this) {
            peerOutput = output
            nodes.values.forEach { hello(output, it) }
        }
        thread(isDaemon = true, name = "DeviceLink") { receive(input) }
    }

    private fun receive(input: DataInputStream) {
        runCatching {
            val node = RemoteNode(input.readUTF())
            synchronized(this) { remote = node }
            while (true) {
                val path = input.readUTF()
                val source = input.readUTF()
                val data = ByteArray(input.readInt()).also { input.readFully(it) }
                synchronized(this) { nodes.values.firstOrNull() }?.let { deliver(it, Event(path, data, source)) }
            }
        }
        synchronized(this) {
            peerOutput = null
            remote = null
        }
    }

    private fun hello(output: DataOutputStream, node: LocalNode) = synchronized(output) {
        output.writeUTF(node.id)
        output.flush()
    }

    private fun deliver(node: LocalNode, event: MessageEvent) {
        Handler(Looper.getMainLooper()).post { node.listeners.forEach { it.onMessageReceived(event) } }
    }
}
