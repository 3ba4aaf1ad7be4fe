package app.sync

import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.NodeClient
import java.io.ByteArrayOutputStream
import java.util.HashMap
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.tasks.await
import logging.Log

/**
 * The data-layer path the watch and the phone exchange their messages on.
 */
const val PATH = "/dg_wearapp"

class WearMessenger(val dataClient: MessageClient, val nodeClient: NodeClient) {
    val sendingState = MutableStateFlow<WearRequest?>(null)
    val sendingStateAlias = sendingState

    val waitingState = MutableStateFlow<Action?>(null)

    val nodeHandler: NodeHandler = NodeHandler(this)

    init {
        dataClient.addListener(nodeHandler)
    }

    /**
     * Send a message to every connected node, returns once
     * the message has been sent.
     */
    suspend fun sendMessage(code: Action, data: String?) {
        val map = HashMap<String, Any?>()
        // The action travels as its enum ordinal, so reordering Action changes what the
        // receiving side decodes.
        map["c"] = code.ordinal

        // With null data the map holds only "c" and no payload entry is sent.
        if (data !== null) {
            val bos = ByteArrayOutputStream()
            // use closes the writer and with it the GZIP stream, which writes the trailer before
            // the bytes are read; the text is encoded as UTF-8.
            GZIPOutputStream(bos).bufferedWriter().use { it.write(data) }
            val bytes = bos.toByteArray()
            map["b"] = bytes
        }

        val dataMap = DataMap()
        map.forEach { (key, value) ->
            if (value is Int) dataMap.putInt(key, value) else dataMap.putByteArray(key, value as ByteArray)
        }
        val msgData: ByteArray = dataMap.toByteArray()

        Log.debug("Sending: ${code.name} (Byte count: ${msgData.size}b)")

        // Look up the connected nodes
        val nodes = nodeClient.connectedNodes.await()
        // Having no connected node is an error for the caller, not a silent no-op.
        if (nodes.isEmpty()) {
            throw IllegalStateException("No nodes connected")
        }

        Log.debug("Found nodes: ${nodes.size}")

        // Go to each node and message it
        coroutineScope {
            nodes.map { node ->
                async { dataClient.sendMessage(node.id, PATH, msgData).await() }
            }.awaitAll()
        }

        Log.debug("sendMessage complete")
    }

    /**
     * Await until the given code arrives.
     */
    suspend fun awaitResponse(code: Action) {
        Log.debug("waitFor(code = $code)")

        // Wait for the given code to arrive
        CombinedFlow(0, waitingState, code).first()

        // Clear the waiting state
        waitingState.update { null }
    }
}
