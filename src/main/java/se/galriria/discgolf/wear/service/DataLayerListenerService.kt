/*
 * A base for a wearable listener service: on create it registers itself with the Wearable message
 * client. It decodes messages sent on one path into a code and an optional string, and hands them
 * to the subclass's suspending handleMessage on the main thread. On destroy it removes the
 * listener and cancels all pending handlers.
 */
package se.galriria.discgolf.wear.service

import app.core.main.wear.data.DataMessage
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

abstract class DataLayerListenerService : WearableListenerService(),
        MessageClient.OnMessageReceivedListener, CoroutineScope {

    private lateinit var messageClient: MessageClient

    var job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onCreate() {
        super.onCreate()
        Timber.d("onCreate")

        messageClient = Wearable.getMessageClient(applicationContext)
        messageClient.addListener(this)
    }

    override fun onDestroy() {
        Timber.d("onDestroy")
        messageClient.removeListener(this);
        job.cancel()
        super.onDestroy()
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        Timber.d("onMessageReceived: %s", messageEvent)
        // Messages on any other path, and payloads without a code key, are ignored.
        if ("/dg_wearapp" == messageEvent.path) {
            val dataMap = DataMap.fromByteArray(messageEvent.data)
            if (dataMap.containsKey("code")) {
                // A coroutine is needed because handleMessage suspends, and it runs under job, so
                // onDestroy cancels it.
                launch {
                    val code = DataMessage.DataMessageCode.parse(dataMap.getInt("code"))
                    // data is passed on as it is and is null when the map has no data key.
                    val data = dataMap.getString("data")
                    Timber.d("Received: %s", code.name)
                    handleMessage(code, data)
                }
            }
        }
    }

    abstract suspend fun handleMessage(code: DataMessage.DataMessageCode, data: String?)
}
