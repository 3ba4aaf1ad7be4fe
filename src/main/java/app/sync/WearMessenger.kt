package app.sync

import L.A
import Y1.c0_2
import c3.d_2
import com.google.android.gms.internal.wearable.L_2
import com.google.android.gms.internal.wearable.X_2
import com.google.android.gms.internal.wearable.a0_2
import com.google.android.gms.internal.wearable.u_2
import com.google.android.gms.internal.wearable.v_2
import com.google.android.gms.internal.wearable.w0_2
import com.google.android.gms.internal.wearable.x0_2
import com.google.android.gms.internal.wearable.y0_2
import com.google.android.gms.wearable.internal.zzhg
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeSet
import java.util.zip.GZIPOutputStream
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import t0.v0

class WearMessenger(val dataClient: e0.m, val nodeClient: e0.p) {
    val sendingState = MutableStateFlow<WearRequest?>(null)
    val sendingStateAlias = sendingState

    val waitingState = MutableStateFlow<SyncAction?>(null)

    val nodeHandler: NodeHandler = NodeHandler(this)

    /**
     * Send a message to every connected node, returns once
     * the message has been sent.
     */
    suspend fun sendMessage(code: SyncAction, data: String?) {
        val map = HashMap<String, Any?>()
        // The action travels as its enum ordinal, so reordering SyncAction changes what the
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

        val list = ArrayList<Any?>()
        val builder: u_2 = y0_2.m()

        // Keys are written in sorted order ("b" before "c"), so the same input always serializes
        // to the same bytes.
        val sortedKeys = TreeSet<String>(map.keys)
        val entries = ArrayList<x0_2>()
        for (key in sortedKeys) {
            val value = map[key]
            val entryBuilder: u_2 = x0_2.m()
            entryBuilder.c()
            x0_2.p(entryBuilder.f as x0_2, key)
            val packed: w0_2 = v0.X(list, value)
            entryBuilder.c()
            x0_2.q(entryBuilder.f as x0_2, packed)
            entries.add(entryBuilder.a() as x0_2)
        }

        builder.c()
        y0_2.p(builder.f as y0_2, entries)

        val message: v_2 = builder.a() as y0_2
        // Serialize the data map into a byte array of exactly its serialized size
        val msgData: ByteArray = try {
            val size = message.d()
            val buffer = ByteArray(size)
            val output = com.google.android.gms.internal.wearable.l(buffer, size)
            val schema: a0_2 = X_2.c.a(y0_2::class.java)
            val writer: L_2? = output.c
            schema.c(message, writer ?: L_2(output))
            // The buffer was sized from the message, so any unwritten remainder means the size and
            // the written output disagree.
            if (size - output.f != 0) {
                throw IllegalStateException("Did not write as much data as expected.")
            }
            buffer
        } catch (e: IOException) {
            throw RuntimeException(
                "Serializing " + y0_2::class.java.name + " to a byte array threw an IOException (should never happen).",
                e
            )
        }

        d_2.a.h("Sending: ${code.name} (Byte count: ${msgData.size}b)")

        // Look up the connected nodes
        val apiClient: A = nodeClient.h
        val nodesRequest = e0.n_2(apiClient)
        apiClient.a(nodesRequest)
        val nodesConverter = e0.l.c
        val nodesSource = c0.h_2()
        nodesRequest.Y(N.m(nodesRequest, nodesSource, nodesConverter))
        val nodesTask: c0.o_2 = nodesSource.a

        val nodes = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            T.a_2.e(nodesTask, continuation)
        } as List<zzhg>
        // Having no connected node is an error for the caller, not a silent no-op.
        if (nodes.isEmpty()) {
            d_2.a.c()
            throw IllegalStateException("No nodes connected")
        }

        d_2.a.h("Found nodes: ${nodes.size}")

        // Go to each node and message it
        nodes.map { node ->
            val messageApiClient: A = dataClient.h
            val messagingRequest = e0.j_2(messageApiClient, node.e, msgData)
            messageApiClient.a(messagingRequest)
            val messageConverter = e0.l.b
            val messageSource = c0.h_2()
            messagingRequest.Y(N.m(messagingRequest, messageSource, messageConverter))
            val messageTask: c0.o_2 = messageSource.a
            messageTask.b.b(c0.m(c0.i.a, C.h_2(node, 5)))
            messageTask.o()

            // Mirror the task's outcome into a deferred
            val deferred = CompletableDeferred<Any?>()
            // A task that has already finished is mirrored straight away; a cancelled task cancels
            // the deferred instead of completing it.
            if (messageTask.h()) {
                val exception = messageTask.f()
                if (exception == null) {
                    if (messageTask.d) {
                        deferred.cancel()
                    } else {
                        deferred.complete(messageTask.g())
                    }
                } else {
                    deferred.completeExceptionally(exception)
                }
            } else {
                // An unfinished task completes the deferred later through a listener.
                messageTask.b.b(c0.m(e2.a_2.e, C.h_2(deferred, 9)))
                messageTask.o()
            }
            e2.b_2(deferred)
        }.awaitAll()

        d_2.a.a("sendMessage complete")
    }

    /**
     * Await until the given code arrives.
     */
    suspend fun awaitResponse(code: SyncAction) {
        d_2.a.a("waitFor(code = $code)")

        // Wait for the given code to arrive
        val codeFlow = Y1.s_2(CombinedFlow(0, waitingState, code), ResponseAction(code, null), 3)
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            c0_2.n(codeFlow, continuation)
        }

        // Clear the waiting state
        waitingState.update { null }
    }
}
