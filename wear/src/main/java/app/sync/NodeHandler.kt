package app.sync

import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import java.util.zip.GZIPInputStream
import logging.Log

/**
 * Receives the phone's messages on PATH: the code and its unzipped body become sendingState, and
 * the code then releases whoever awaits it in waitingState.
 */
class NodeHandler(private val messenger: WearMessenger) : MessageClient.OnMessageReceivedListener {

    override fun onMessageReceived(messageEvent: MessageEvent) {
        if (messageEvent.path != PATH) return
        val map = DataMap.fromByteArray(messageEvent.data)
        if (!map.containsKey("c")) return
        val code = Action.entries[map.getInt("c")]
        val body = map.getByteArray("b")?.let { GZIPInputStream(it.inputStream()).bufferedReader().use { reader -> reader.readText() } }
        Log.debug("Received: ${code.name}")
        messenger.sendingState.value = WearRequest(code, body)
        messenger.waitingState.value = code
    }
}
