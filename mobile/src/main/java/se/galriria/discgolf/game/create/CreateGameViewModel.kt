package se.galriria.discgolf.game.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import javax.inject.Inject
import se.galriria.discgolf.data.GameRepository
import se.galriria.discgolf.data.PlayerRepository
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.GameType
import se.galriria.discgolf.model.PlayedHoles
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.PlayerHoleResults
import se.galriria.discgolf.model.hasPlayer

/** A stored player in the list to pick from: the games they played, and their place in the playing order (-1 if not picked). */
data class PlayerListItem(val player: Player, val gameCount: Int, val index: Int)

/**
 * The game being set up: its course, type, starting hole and the picked players' ids in playing
 * order.
 */
class CreateGameViewModel @Inject constructor(
    private val playerRepository: PlayerRepository,
    private val gameRepository: GameRepository,
) : ViewModel() {
    val course = MutableLiveData<Course>()
    val gameType = MutableLiveData<GameType>()
    val selectedPlayerIds = MutableLiveData<List<Long>>()
    val startingHole = MutableLiveData(0)

    /** The stored players by name, each with the number of stored games they play in. */
    val players: LiveData<List<PlayerListItem>> = playerRepository.players.switchMap { stored ->
        liveData {
            val games = gameRepository.loadGames()
            val selected = selectedPlayerIds.value.orEmpty()
            emit(stored.sorted().map { player ->
                PlayerListItem(player, games.count { it.hasPlayer(player) }, selected.indexOf(player.id))
            })
        }
    }

    /** The picked players, in playing order. */
    suspend fun selectedPlayers(): List<Player> {
        val stored = playerRepository.loadPlayers().associateBy { it.id }
        return selectedPlayerIds.value.orEmpty().mapNotNull { stored[it] }
    }

    /** Stores the new game, with no hole played yet, and returns it. */
    suspend fun createGame(): Game {
        val course = course.value!!
        val game = Game(
            course = course,
            startingHoleIndex = startingHole.value ?: 0,
            playedHoles = PlayedHoles(course),
            playerHoleResults = selectedPlayers().map { PlayerHoleResults.create(it, course.holes) },
            type = gameType.value ?: GameType.StrokePlay,
        )
        return gameRepository.save(game)
    }

    /** Whether the game can be started: it has a type and at least one player. */
    fun canStart() = gameType.value != null && !selectedPlayerIds.value.isNullOrEmpty()
}

/** Rechecks whether the game can start when its type changes. */
class SourceTypeObserver(private val viewModel: CreateGameViewModel, private val target: MediatorLiveData<Boolean>) : Observer<GameType?> {
    override fun onChanged(value: GameType?) {
        target.value = viewModel.canStart()
    }
}

/** Rechecks whether the game can start when the picked players change. */
class SourceSelectionObserver(private val viewModel: CreateGameViewModel, private val target: MediatorLiveData<Boolean>) : Observer<List<Long>?> {
    override fun onChanged(value: List<Long>?) {
        target.value = viewModel.canStart()
    }
}
