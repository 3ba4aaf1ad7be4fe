package se.galriria.discgolf.data

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapping.toEntity
import mapping.toPlayer
import se.galriria.discgolf.data.database.dao.PlayerDao
import se.galriria.discgolf.model.Player

class PlayerRepository @Inject constructor(private val playerDao: PlayerDao) {

    /**
     * The stored player with this server id, or null.
     */
    suspend fun fetchPlayer(serverId: Long): Player? =
        withContext(Dispatchers.IO) { playerDao.getPlayer(serverId)?.toPlayer() }

    /**
     * The stored players.
     */
    suspend fun loadPlayers(): List<Player> = withContext(Dispatchers.IO) { playerDao.getAll().map { it.toPlayer() } }

    /**
     * Stores a new player or replaces the stored one with the same id, and returns it with its id.
     */
    suspend fun save(player: Player): Player = withContext(Dispatchers.IO) { player.copy(id = playerDao.insert(player.toEntity())) }
}
