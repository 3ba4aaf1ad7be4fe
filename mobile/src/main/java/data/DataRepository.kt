/*
 * Players are read from the DAO on the IO dispatcher and mapped to the domain model. The PDGA
 * number, rating and update time are then read from the same JSON column the row stores.
 * updateRating writes those three keys into that JSON and inserts the row again.
 */
package data

import com.google.gson.Gson
import com.google.gson.JsonObject
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapping.PlayerMapper
import mapping.toPlayer
import se.galriria.discgolf.data.database.dao.PlayerDao
import se.galriria.discgolf.domain.model.player.Player

/**
 * The stored players as the workers use them, with the PDGA rating that the phone keeps beside
 * each player's data.
 */
class DataRepository @Inject constructor(private val playerDao: PlayerDao) {
    suspend fun getPlayer(id: Long): Player? = withContext(Dispatchers.IO) {
        // A missing row gives null rather than throwing.
        val entity = playerDao.getById(id) ?: return@withContext null
        val json = Gson().fromJson(entity.json, JsonObject::class.java)
        // PlayerMapper sets the PDGA fields to null, empty and 0, so they are replaced here from
        // the JSON; a missing rating becomes an empty string and a missing time becomes 0.
        PlayerMapper.toPlayer(entity.toPlayer()).copy(
            pdgaNumber = json.get(PDGA_NUMBER)?.asString,
            pdgaRating = json.get(PDGA_RATING)?.asString.orEmpty(),
            pdgaUpdated = json.get(PDGA_UPDATED)?.asLong ?: 0L,
        )
    }

    suspend fun updateRating(playerId: Long, pdgaNumber: String, rating: String, updated: Long = System.currentTimeMillis()) = withContext(Dispatchers.IO) {
        // An unknown player id is ignored.
        val entity = playerDao.getById(playerId) ?: return@withContext
        // addProperty replaces a key that is already there, so a repeated update overwrites the
        // old values.
        val json = Gson().fromJson(entity.json, JsonObject::class.java).apply {
            addProperty(PDGA_NUMBER, pdgaNumber)
            addProperty(PDGA_RATING, rating)
            addProperty(PDGA_UPDATED, updated)
        }
        playerDao.insert(entity.copy(json = json.toString()))
    }

    companion object {
        private const val PDGA_NUMBER = "pdgaNumber"
        private const val PDGA_RATING = "pdgaRating"
        private const val PDGA_UPDATED = "pdgaUpdated"
    }
}
