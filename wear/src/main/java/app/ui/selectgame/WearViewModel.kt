/*
 * Combines a progress value, the repository's games and its error data into one UI state for the
 * wear game list. Init collects replies from the sync client: an Init reply's settings are
 * version-checked, and ListGames replies are parsed into domain games only while that check has
 * not failed. load() starts the app on its first call and reloads games on later ones. Failures
 * along either path go to reportError.
 */
package app.ui.selectgame

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.VersionException
import app.game.WearDataRepository
import app.json.JsonCodec
import logging.Log
import app.prefs.SettingsRepository
import app.sync.Action
import app.sync.GameSyncRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Date
import se.galriria.discgolf.domain.model.Course
import se.galriria.discgolf.domain.model.Game
import se.galriria.discgolf.domain.model.GameType
import se.galriria.discgolf.domain.model.GpsLocation
import se.galriria.discgolf.domain.model.Hole
import se.galriria.discgolf.domain.model.HoleResults
import se.galriria.discgolf.domain.model.PlayedHoles
import se.galriria.discgolf.domain.model.PlayerHoleResults
import se.galriria.discgolf.domain.model.player.DEFAULT
import se.galriria.discgolf.domain.model.player.Player
import se.galriria.discgolf.wear.api.model.ListGamesResponse
import se.galriria.discgolf.wear.api.model.WearAppSettings

@HiltViewModel
class WearViewModel @Inject constructor(
  val settings: SettingsRepository,
  val wearApiClient: GameSyncRepository,
  val wearDataRepository: WearDataRepository,
  private val json: JsonCodec,
) : ViewModel() {
  /**
   * Picks which branch load() takes; it is set true on the first call and never reset.
   */
  private var initialized = false

  /**
   * Holds a percentage from 0 to 100, or a negative value before loading; uiState divides it by
   * 100, so -3 shows as -0.03.
   */
  val progress = MutableStateFlow(-3 /* Initializing */)
  private val dataFlow = wearDataRepository.dataFlow
  /**
   * combine emits only once every source has emitted; until then stateIn holds the default
   * LevelProgressState, and Eagerly starts collecting at once.
   */
  val uiState: StateFlow<LevelProgressState> =
    combine(progress, wearDataRepository.gamesFlow, dataFlow) { progress, games, levels ->
      LevelProgressState(
        progress = progress / 100f,
        showError = levels.hasError(),
        errorMessages = levels.errorMessages,
        games = games,
      )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, LevelProgressState())

  init {
    // The phone's replies: its settings, checked before any game list is shown, and its games.
    viewModelScope.launch {
      // Kept across replies, so a failed Init blocks later ListGames replies until an Init passes
      // the check and resets it to null.
      var versionError: Throwable? = null
      // The catch sits inside collect, so one bad reply, including a null data failing its !!
      // check, is reported without ending collection.
      wearApiClient.gameStore.filterNotNull().collect { reply ->
        try {
          when (reply.code) {
            Action.Init -> {
              versionError = runCatching { checkSettings(reply.data!!) }.exceptionOrNull()
              // Stored first, then rethrown so the catch below reports it.
              versionError?.let { throw it }
            }
            Action.ListGames -> if (versionError == null) wearDataRepository.setGames(parseGames(reply.data!!))
            else -> Unit
          }
        } catch (e: Exception) {
          wearDataRepository.reportError(e)
        }
      }
    }
  }

  /**
   * Steps progress from 0 up to 100 while mapping; a game naming an unknown course or player
   * throws at its !!, and the caller reports it.
   */
  private fun parseGames(body: String): List<Game> {
    progress.update {
      // 0-10
      0
    }
    val response = json.decodeFromString(body, ListGamesResponse.serializer())

    progress.update {
      // 10-20
      10
    }
    // A missing tee or basket maps to UNDEFINED_LOCATION and a missing distance maps to 0.
    val courses: List<Course> =
      response.courses.map { course ->
        Course(
          id = course.id,
          name = course.name,
          holes =
            course.holes.map { hole ->
              Hole(
                par = hole.par,
                start =
                  hole.tee?.let {
                    GpsLocation(it.latitude, it.longitude)
                  }
                    ?: GpsLocation.UNDEFINED_LOCATION,
                end =
                  hole.basket?.let {
                    GpsLocation(it.latitude, it.longitude)
                  }
                    ?: GpsLocation.UNDEFINED_LOCATION,
                distance = hole.distance ?: 0f,
              )
            },
        )
      }

    progress.update {
      // 20-30
      20
    }
    // Only id and name come from the reply; other fields keep Player.DEFAULT's values.
    val players: List<Player> =
      response.players.map { player ->
        Player.DEFAULT.copy(
          id = player.id,
          name = player.name,
        )
      }

    progress.update {
      // 30-100
      30
    }
    val totalGames = response.games.size
    // With no games the per-game step below never runs, so progress is set to 100 here.
    if (response.games.isEmpty()) {
      progress.update {
        100
      }
      return emptyList()
    }

    // Each game adds its share of the last 70 points: with 3 games, index 0 gives 23 + 30 = 53 and
    // index 2 gives 70 + 30 = 100.
    return response.games.mapIndexed { index, game ->
      progress.update {
        ((index + 1f) * 70f / totalGames).roundToInt() + 30
      }

      val playerHoleResults: List<PlayerHoleResults> =
        game.results.map { playedHoles ->
          val holeResults =
            playedHoles.run {
              // The stat lists are read at each index of results, so each must be at least as long
              // as results or this throws.
              HoleResults(
                results.mapIndexed { index, result ->
                  HoleResults.Result(
                    result,
                    outOfBounds[index],
                    circleHit[index],
                    insidePutt[index],
                    outsidePutt[index],
                    bullseye[index],
                    hazard[index],
                  )
                },
              )
            }
          PlayerHoleResults(
            players.find { it.id == playedHoles.playerId }!!,
            holeResults,
          )
        }

      val course = courses.find { it.id == game.courseId }!!
      Game(
        id = game.id,
        course = course,
        created = Date(game.created),
        updated = Date(game.updated),
        startingHoleIndex = game.startHoleIndex,
        type = GameType.parse(game.type),
        isLocked = game.isLocked,
        playedHoles = PlayedHoles(game.playedHoles),
        playerHoleResults = playerHoleResults,
      )
    }
  }

  private fun checkSettings(body: String) {
    val settings = json.decodeFromString(body, WearAppSettings.serializer())
    Log.info("Settings: %s on thread = %s", settings, Thread.currentThread().name)
    Log.info("App version: %s, %s", 834215, "8.34")

    // The major version of the phone app must match this app's major version
    val expectedVersionName = settings.wearappVersionName
    // Integer division drops the last three digits, so a code of 834999 passes and 835000 throws;
    // a null version name skips the check.
    if (expectedVersionName != null && 834 != settings.wearappVersionCode / 1000) {
      throw VersionException(expectedVersionName)
    }
  }

  /**
   * The first call requests app init and leaves progress to the reply handling; later calls reload
   * games and set progress to 100 only if the request returns without error.
   */
  fun load() {
    if (!initialized) {
      initialized = true
      Log.debug("onInit")
      progress.update {
        Uninitialized
      }

      viewModelScope.launch {
        try {
          wearApiClient.initApp(3)
        } catch (e: Exception) {
          wearDataRepository.reportError(e)
        }
      }
    } else {
      Log.debug("onRefreshGames")

      // -1 marks a refresh under way and, being negative, counts as loading not started.
      progress.update {
        -1
      }
      viewModelScope.launch {
        try {
          wearApiClient.reloadGames(3)
        } catch (e: Exception) {
          wearDataRepository.reportError(e)
          return@launch
        }

        try {
          progress.update { 100 }
        } catch (e: Exception) {
          wearDataRepository.reportError(e)
        }
      }
    }
  }

  companion object {
    /*
     * Progress values
     * 0 - 100 %
     * Negative => loading not started
     */
    private const val Uninitialized = -3
  }
}
