package repository

import data.DataRepository
import javax.inject.Inject
import se.galriria.discgolf.domain.model.player.Player

/** Keeps what the workers learn of a player. */
class PlayerRepository @Inject constructor(private val data: DataRepository) {
    /** Keeps the player's PDGA number and rating, and when the rating was looked up. */
    suspend fun updatePlayer(player: Player) = data.updateRating(player.id, player.pdgaNumber.orEmpty(), player.pdgaRating, player.pdgaUpdated)
}
