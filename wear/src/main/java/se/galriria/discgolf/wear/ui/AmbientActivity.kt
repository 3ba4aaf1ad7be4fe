/*
 * Gives the older scorecard screen a shared base: lazily read settings, a view model holding the
 * ambient flag, and a repository whose GameSync sends games to the phone. A subclass calls
 * setupAmbient so that the watch's ambient changes reach onEnterAmbient and onExitAmbient, which
 * set the flag that observers of the view model see. Subclasses supply locking, saving, message
 * handling and quitting. GameSync turns a game into a GameUpdate and sends it as JSON from its own
 * coroutine scope.
 */
package se.galriria.discgolf.wear.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.wear.ambient.AmbientLifecycleObserver
import app.sync.Action
import app.sync.WearMessenger
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import logging.Log
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.wear.api.model.DetachedResult
import se.galriria.discgolf.wear.api.model.GameUpdate
import se.galriria.discgolf.wear.settings.Settings

/**
 * Base of the older scorecard screen: its settings, its link to the phone and the ambient mode the
 * watch reports.
 */
abstract class AmbientActivity : ComponentActivity() {
    /**
     * Built on first use. Settings reads the store once and blocks the calling thread until the
     * first value arrives, so this instance never sees later changes.
     */
    val settings: Settings by lazy { Settings(this) }
    val ambientViewModel: AmbientViewModel by viewModels()
    /**
     * Built once on first use from singletons taken out of the application's Hilt component
     * through the PhoneLink entry point.
     */
    val wearRepository: WearRepository by lazy {
        val link = EntryPointAccessors.fromApplication(this, PhoneLink::class.java)
        WearRepository(GameSync(link.messenger(), link.json()))
    }

    fun setupAmbient() {
        // Registering on the lifecycle ties the ambient callbacks to this activity. The details
        // the watch passes are dropped, and onEnterAmbient always gets null.
        lifecycle.addObserver(AmbientLifecycleObserver(this, object : AmbientLifecycleObserver.AmbientLifecycleCallback {
            override fun onEnterAmbient(ambientDetails: AmbientLifecycleObserver.AmbientDetails) = this@AmbientActivity.onEnterAmbient(null)
            override fun onExitAmbient() = this@AmbientActivity.onExitAmbient()
        }))
    }

    /**
     * An override that does not call this leaves isAmbient unchanged.
     */
    open fun onEnterAmbient(ambientDetails: Bundle?) {
        ambientViewModel.isAmbient.value = true
    }

    open fun onExitAmbient() {
        ambientViewModel.isAmbient.value = false
    }

    abstract fun lockGame(lock: Boolean)

    abstract fun saveGame(game: Game)

    abstract fun onMsgReceived(apiCode: Action, content: String)

    abstract fun onQuit()

    /**
     * Only logs the action's name and does nothing else.
     */
    fun handleApiCode(apiCode: Action) = Log.debug("Not handled here: %s", apiCode.name)
}

/**
 * Survives configuration changes, so the ambient flag outlives a recreated activity. The flag
 * starts as false.
 */
class AmbientViewModel : ViewModel() {
    val isAmbient = MutableLiveData(false)
}

/**
 * Lets code that Hilt does not inject fetch singletons through EntryPointAccessors.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface PhoneLink {
    fun messenger(): WearMessenger
    fun json(): Json
}

class WearRepository(val gameSync: GameSync)

/**
 * Sends an old-model game to the phone as the watch's game update. The send outlives the screen,
 * which finishes right after it saves; a failed send is logged.
 */
class GameSync(private val messenger: WearMessenger, private val json: Json) {
    /**
     * With SupervisorJob, one failed send does not cancel the others. Nothing in this class
     * cancels the scope, so a send keeps running after the screen finishes. sendMessage starts on
     * the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun send(game: Game) {
        val update = GameUpdate(
            game.id,
            game.playerHoleResults.map { player ->
                val results = player.holeResults.results
                // Each result field becomes its own list in hole order, so index i of every list
                // belongs to the same hole. For example, two holes with par values 3 and 4 give
                // the par list [3, 4].
                DetachedResult(
                    player.player.id, results.map { it.par }, results.map { it.outOfBounds }, results.map { it.circleHit },
                    results.map { it.insidePutt }, results.map { it.outsidePutt }, results.map { it.bullseye }, results.map { it.hazard }
                )
            },
            game.playedHoles.value,
            game.isLocked,
            game.created.time
        )
        // The update is built before launching, so the game's state is captured at the call and
        // not when the coroutine runs.
        scope.launch {
            try {
                messenger.sendMessage(Action.SaveGame, json.encodeToString(GameUpdate.serializer(), update))
            } catch (e: Exception) {
                Log.error(e, "Sending the game failed")
            }
        }
    }
}
