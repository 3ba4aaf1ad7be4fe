package se.galriria.discgolf.data

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapping.toPlayer
import se.galriria.discgolf.data.database.dao.PlayerDao
import se.galriria.discgolf.model.Player

class PlayerRepository @Inject constructor(private val playerDao: PlayerDao) {

    /**
     * The stored player with this server id, or null.
     */
    suspend fun fetchPlayer(serverId: Long): Player? =
        withContext(Dispatchers.IO) { playerDao.getPlayer(serverId)?.toPlayer() }
}
