package app.shared.core.game

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import se.galriria.discgolf.data.GameRepository
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.PlayedHoles
import se.galriria.discgolf.model.PlayerHoleResults

/**
 * The replay card: starts the last game over, or a new game on its course. The new game becomes
 * the last game.
 */
class ReplayGameViewModel @Inject constructor(private val gameRepository: GameRepository) : ViewModel() {
    val game: LiveData<Game?> = gameRepository.lastGame
    val visible: LiveData<Boolean> = game.map { it != null }

    /** The same course, players and game type, with no scores yet. */
    fun restartGame(game: Game) = save(
        Game(
            course = game.course,
            playedHoles = PlayedHoles(game.course),
            playerHoleResults = game.playerHoleResults.map { PlayerHoleResults.create(it.player, game.course.holes) },
            type = game.type,
        )
    )

    fun restartOnCourse(course: Course) = save(Game(course))

    private fun save(game: Game) {
        viewModelScope.launch { gameRepository.save(game) }
    }
}
