package app.core.main.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import javax.inject.Inject
import se.galriria.discgolf.data.GameRepository
import se.galriria.discgolf.model.Game

/**
 * The last-game card: the most recently changed game, shown while there is one.
 */
class LastGameViewModel @Inject constructor(gameRepository: GameRepository) : ViewModel() {
    val lastGame: LiveData<Game?> = gameRepository.lastGame
    val lastGameVisible: LiveData<Boolean> = lastGame.map { it != null }
}
