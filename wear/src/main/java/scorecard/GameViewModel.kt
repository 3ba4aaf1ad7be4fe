package scorecard

import android.content.Context
import android.location.Location
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.game.GameIdFilter
import app.game.WearDataRepository
import app.location.locationUpdates
import app.prefs.SettingsRepository
import app.sync.GameSyncRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import se.galriria.discgolf.domain.model.Game
import se.galriria.discgolf.domain.model.PlayerHoleResults

/**
 * The scorecard of the game named by the route's gameId: its state, and every change to it,
 * which is applied to the games the phone sent and sent back to the phone.
 */
@HiltViewModel
class GameViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle,
    @JvmField val wearDataRepository: WearDataRepository,
    private val gameSyncRepository: GameSyncRepository,
    val settings: SettingsRepository,
) : ViewModel() {
    @JvmField
    val gameId: Long = savedStateHandle.get<String>("gameId")!!.toLong()

    /** How often the clock shown on the scorecard is refreshed. */
    val refreshIntervalMillis = 10_000L

    /** The game while the phone's list holds it, else null. */
    val gameSource: Flow<Any?> = flow { wearDataRepository.gamesFlow.collect(GameIdFilter(this, gameId)) }

    private val error = MutableStateFlow<Throwable?>(null)
    private val selectedPlayer = MutableStateFlow(0)
    private val holeIndex = MutableStateFlow(0)
    private val location = MutableStateFlow<Location?>(null)
    private var locationJob: Job? = null

    @Suppress("UNCHECKED_CAST")
    val state: StateFlow<ScorecardState> = combine(
        error, gameSource, selectedPlayer, holeIndex, location,
        LocationStateCoroutine(null) as suspend (Throwable?, Any?, Int, Int, Location?) -> ScorecardState,
    ).stateIn(viewModelScope, SharingStarted.Eagerly, LoadingState)

    /** Sends the game to the phone; a failure becomes the scorecard's error. */
    fun sendGame(game: Game) {
        viewModelScope.launch {
            try {
                gameSyncRepository.saveGame(game)
            } catch (e: Exception) {
                error.value = e
            }
        }
    }

    /** Sends the game as it stands now. */
    suspend fun resendGame() {
        (PlayedHolesCollector(this)() as Game?)?.let { gameSyncRepository.saveGame(it) }
    }

    fun updateHoleResult(playerIndex: Int, holeIndex: Int) = launch(HoleScoreCoroutine(this, playerIndex, holeIndex, null))

    fun updatePlayerResult(playerIndex: Int, holeIndex: Int) = launch(PlayerScoreCoroutine(this, playerIndex, holeIndex, null))

    fun applyHoleUpdate(toggle: PlayerExtraToggle, handler: (PlayerHoleResults, PlayerExtraToggle) -> PlayerHoleResults) =
        launch(HoleUpdateCoroutine(this, toggle, handler, null))

    /** Locking marks every hole played, as the phone shows a locked game; unlocking keeps them. */
    fun lockGame(lock: Boolean) {
        wearDataRepository.updateGame(gameId) { game ->
            game.copy(isLocked = lock, playedHoles = if (lock) game.playedHoles.setAll(true) else game.playedHoles)
                .also(::sendGame)
        }
    }

    /** Follows the watch's location at the interval set in the settings; 0 turns it off. */
    fun startListening() {
        if (locationJob != null) return
        locationJob = viewModelScope.launch {
            val interval = LocationCollector(settings)() as Long
            if (interval > 0L) locationUpdates(context, interval).collect { location.value = it }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(body: Any) = viewModelScope.launch(block = body as suspend CoroutineScope.() -> Unit)
}
