package app.game

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import se.galriria.discgolf.domain.model.Game

/**
 * The games the phone sent and the errors met while talking to it.
 */
@Singleton
class WearDataRepository @Inject constructor() {

    data class DataState(val errorMessages: List<Throwable> = emptyList()) {
        fun hasError() = errorMessages.isNotEmpty()
    }

    val dataFlow = MutableStateFlow(DataState())
    val gamesFlow = MutableStateFlow<List<Game>>(emptyList())

    fun reportError(error: Throwable) = dataFlow.update { it.copy(errorMessages = it.errorMessages + error) }

    /**
     * A new list from the phone clears the errors met before it.
     */
    fun setGames(games: List<Game>) {
        gamesFlow.value = games
        dataFlow.value = DataState()
    }

    /**
     * Replaces the game with the given id by what [update] makes of it; one update at a time.
     */
    @Synchronized
    fun updateGame(gameId: Long, update: (Game) -> Game) {
        gamesFlow.value = gamesFlow.value.map { if (it.id == gameId) update(it) else it }
    }
}
