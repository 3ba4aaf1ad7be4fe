package se.galriria.discgolf.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapping.toEntity
import mapping.toGame
import se.galriria.discgolf.data.database.dao.GameDao
import se.galriria.discgolf.model.Game

class GameRepository @Inject constructor(private val gameDao: GameDao) {

    /**
     * The most recently changed game, or null while none is stored.
     */
    val lastGame: LiveData<Game?> = gameDao.observeLastGame().map { it?.toGame() }

    /**
     * The stored game with this id, or null.
     */
    suspend fun loadGame(id: Long): Game? = withContext(Dispatchers.IO) { gameDao.getGame(id)?.toGame() }

    /**
     * The stored games, newest first.
     */
    suspend fun loadGames(): List<Game> = withContext(Dispatchers.IO) { gameDao.getAll().map { it.toGame() } }

    /**
     * Stores a new game or replaces the stored one with the same id, and returns it with its id.
     */
    suspend fun save(game: Game): Game = withContext(Dispatchers.IO) { game.copy(id = gameDao.insert(game.toEntity())) }
}
