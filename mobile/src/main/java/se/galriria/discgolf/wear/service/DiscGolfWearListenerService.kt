/*
 * Receives Wear OS messages for as long as the service runs and passes the ones on the wearable
 * app path to a handler coroutine. onCreate gets the message client and registers this service as
 * its listener. onDestroy unregisters it and cancels the shared job, which ends any handlers still
 * running. A payload is decoded as a DataMap and handled only if it has the "c" key.
 */
package se.galriria.discgolf.wear.service

import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import logging.Log as DebugLog
import wearservice.ListenerServiceDependencies

@AndroidEntryPoint(WearableListenerService::class)
class DiscGolfWearListenerService : Hilt_DiscGolfWearListenerService(), MessageClient.OnMessageReceivedListener,
    CoroutineScope {

    /**
     * Set in onCreate, so onDestroy depends on onCreate having run first.
     */
    lateinit var messageClient: MessageClient

    @Inject
    lateinit var dependencies: ListenerServiceDependencies

    // One job for the service's handlers, on the main dispatcher, cancelled in onDestroy
    private val job = SupervisorJob()
    /**
     * Because the job is a SupervisorJob, one failing handler does not cancel the others.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onCreate() {
        super.onCreate()
        DebugLog.log("onCreate")
        messageClient = Wearable.getMessageClient(applicationContext)

        messageClient.addListener(this)
    }

    override fun onDestroy() {
        DebugLog.log("onDestroy")
        messageClient.removeListener(this)
        job.cancel()
        super.onDestroy()
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        val path = messageEvent.path
        DebugLog.log("onMessageReceived: %s", messageEvent)
        // Messages on any other path are ignored.
        when (path) {
            "/dg_wearapp" -> {
                val action = DataMap.fromByteArray(messageEvent.data)

                if (action.containsKey("c")) {
                    // The handler is launched in this service's scope, so it is cancelled when the
                    // service is destroyed.
                    launch { handleWearMessage(this@DiscGolfWearListenerService, action, messageEvent.sourceNodeId) }
                }
            }
        }
    }
}
