/*
 * Copies a stored Player into the domain Player, with the PDGA fields left empty. Players are
 * stored as Gson JSON in an entity, and on reading back the entity's id overrides the one in the
 * JSON.
 */
package mapping

import com.google.gson.Gson
import se.galriria.discgolf.db.room.entity.PlayerEntity
import se.galriria.discgolf.model.Player

/**
 * Turns the phone's stored players into the domain's.
 */
object PlayerMapper {
    /**
     * The PDGA fields start as null, an empty string and 0; DataRepository fills them in from the
     * stored JSON.
     */
    fun toPlayer(player: Player) = se.galriria.discgolf.domain.model.player.Player(
        id = player.id,
        serverId = player.serverId,
        active = player.active,
        synced = player.synced,
        name = player.name,
        phone = player.phone,
        email = player.email,
        info = player.info,
        pdgaNumber = null,
        pdgaRating = "",
        pdgaUpdated = 0L,
        imageUuid = player.imageUuid,
    )
}

fun PlayerEntity.toPlayer(): Player = Gson().fromJson(json, Player::class.java).copy(id = id)

fun Player.toEntity() = PlayerEntity(id = id, serverId = serverId, json = Gson().toJson(this))
