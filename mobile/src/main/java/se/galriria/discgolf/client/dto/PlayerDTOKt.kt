/*
 * Converts between the nullable-field PlayerDTO and the domain Player, mapping null to empty
 * strings and back.
 */
package se.galriria.discgolf.client.dto

import se.galriria.discgolf.domain.model.player.Player

/**
 * Missing strings become empty. pdgaRating and pdgaUpdated never come from the wire.
 */
fun PlayerDTO.toPlayer(id: Long = 0L) = Player(
    id = id,
    serverId = serverId,
    active = isActive,
    name = name,
    phone = phone ?: "",
    email = email ?: "",
    info = info ?: "",
    pdgaNumber = pdgaNumber ?: "",
    pdgaRating = "",
    pdgaUpdated = 0L,
    imageUuid = imageUuid ?: ""
)

/**
 * Blank strings are sent as null; id, pdgaRating and pdgaUpdated are never sent.
 */
fun Player.toPlayerDTO() = PlayerDTO(
    serverId = serverId,
    isActive = active,
    name = name,
    phone = phone.ifBlank { null },
    email = email.ifBlank { null },
    info = info.ifBlank { null },
    imageUuid = imageUuid.ifBlank { null },
    pdgaNumber = pdgaNumber?.ifBlank { null }
)
