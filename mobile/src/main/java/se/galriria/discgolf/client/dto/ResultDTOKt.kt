/*
 * Converts between the serializable ResultDTO and the PlayerHoleResults domain model. Inbound,
 * toResult resolves the player from a given list or the repository, parses the plain results
 * string, and builds hole results, preferring the extended string when present. Outbound,
 * toResultDTO produces all three strings from the domain model.
 */
@file:JvmName("ResultDTOKt")

package se.galriria.discgolf.client.dto

import mapping.PlayerMapper
import se.galriria.discgolf.data.PlayerRepository
import se.galriria.discgolf.domain.model.HoleResults
import se.galriria.discgolf.domain.model.PlayerHoleResults
import se.galriria.discgolf.domain.model.ThrowingLocations
import se.galriria.discgolf.domain.model.fromResultsString
import se.galriria.discgolf.domain.model.serialize
import se.galriria.discgolf.domain.model.toParList
import se.galriria.discgolf.domain.model.toResultsString
import se.galriria.discgolf.domain.model.toThrowingLocations
import se.galriria.discgolf.domain.model.toThrowingLocationsList
import se.galriria.discgolf.domain.model.player.Player

/**
 * The receiver's values become each hole's par. With extended results, the parsed entries keep
 * their own data but get par and throwing locations replaced by index. Both lists are indexed by
 * position, so they need at least as many entries as there are results.
 */
private fun List<Int>.createHoleResults(extResults: String?, throwingLocations: List<ThrowingLocations>): HoleResults {
    return if (extResults != null) {
        val extendedResults = HoleResults.parse(extResults)
        HoleResults(extendedResults.results.mapIndexed { index, result ->
            result.copy(par = this[index], throwingLocations = throwingLocations[index])
        })
    } else {
        HoleResults(this.mapIndexed { index, it ->
            HoleResults.Result(it, throwingLocations = throwingLocations[index])
        })
    }
}

suspend fun ResultDTO.toResult(
    repository: PlayerRepository,
    players: List<Player>
): PlayerHoleResults {
    val player = players.findPlayer(repository, playerId)
    val results = results.fromResultsString()
    // Without a locations string, one default entry per hole keeps the index lookups in range.
    val throwingLocations = throwingLocations?.let { toThrowingLocationsList(it) } ?: List(results.size) { ThrowingLocations() }
    return PlayerHoleResults(player, results.createHoleResults(extResults, throwingLocations))
}

/**
 * The supplied list is searched by serverId first; only a miss hits the repository, and a miss
 * there throws IllegalStateException.
 */
private suspend fun List<Player>.findPlayer(repository: PlayerRepository, serverId: Long): Player {
    var player = find { it.serverId == serverId }
    if (player == null) {
        val entity = repository.fetchPlayer(serverId) ?: error("Player $serverId is missing")
        player = PlayerMapper.toPlayer(entity)
    }
    return player
}

/**
 * Works as the inverse of toResult.
 */
fun PlayerHoleResults.toResultDTO(): ResultDTO {
    return ResultDTO(
        player.serverId,
        holeResults.toParList().toResultsString(),
        holeResults.serialize(),
        holeResults.toThrowingLocations().serialize()
    )
}
