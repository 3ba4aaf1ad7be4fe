package data

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapping.PlayerMapper
import mapping.toPlayer
import se.galriria.discgolf.data.database.dao.PlayerDao
import se.galriria.discgolf.domain.model.player.Player

/**
 * The stored players as the workers use them, with the PDGA number and rating that the phone
 * keeps beside each player's data.
 */
class DataRepository @Inject constructor(private val playerDao: PlayerDao, app: Application) {
    private val pdga = app.getSharedPreferences("pdga", Context.MODE_PRIVATE)

    suspend fun getPlayer(id: Long): Player? = withContext(Dispatchers.IO) {
        playerDao.getById(id)?.let { entity ->
            PlayerMapper.toPlayer(entity.toPlayer()).copy(
                pdgaNumber = pdga.getString("number_$id", null),
                pdgaRating = pdga.getString("rating_$id", null).orEmpty(),
                pdgaUpdated = pdga.getLong("updated_$id", 0L),
            )
        }
    }

    fun updateRating(playerId: Long, pdgaNumber: String, rating: String, updated: Long = System.currentTimeMillis()) = pdga.edit {
        putString("number_$playerId", pdgaNumber)
        putString("rating_$playerId", rating)
        putLong("updated_$playerId", updated)
    }
}
