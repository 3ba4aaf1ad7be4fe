package se.galriria.discgolf.client.model

import app.core.data.db.player.repository.PlayerRepository
import se.galriria.discgolf.model.HoleResults
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.PlayerHoleResults
import se.galriria.discgolf.model.ThrowingLocations
import se.galriria.discgolf.model.fromResultsString
import se.galriria.discgolf.model.serialize
import se.galriria.discgolf.model.toParList
import se.galriria.discgolf.model.toResultsString
import se.galriria.discgolf.model.toThrowingLocations
import se.galriria.discgolf.model.toThrowingLocationsList

/**
 * Each hole takes its result from resultSummary and its location from throwingResult by index, so
 * both lists need at least as many entries as holes.
 */
private fun createHoleResults(extResults: String?, resultSummary: List<Int>, throwingResult: List<ThrowingLocations>): HoleResults =
        if (extResults == null) {
            HoleResults(resultSummary.mapIndexed { index, value -> HoleResults.Result(result = value, throwingLocation = throwingResult[index]) })
        } else {
            // Parsed extended results are kept per hole, but result and throwingLocation are
            // overwritten from the summary lists.
            HoleResults.parse(extResults).results.mapIndexed { index, result -> result.copy(result = resultSummary[index], throwingLocation = throwingResult[index]) }.let { HoleResults(it) }
        }

suspend fun ResultModel.toResult(playerRepository: PlayerRepository, players: List<Player>): PlayerHoleResults {
    val player = findPlayer(playerRepository, playerId, players)

    val resultSummary = fromResultsString(results)
    // Without stored locations, each hole gets a default ThrowingLocations so indexes still line
    // up.
    val throwingResult = throwingLocations?.toThrowingLocationsList() ?: resultSummary.map { ThrowingLocations() }

    val results = createHoleResults(extResults, resultSummary, throwingResult)

    return PlayerHoleResults(player, results)
}

private suspend fun findPlayer(playerRepository: PlayerRepository, serverId: Long, players: List<Player>): Player {
    // The passed list is searched first and the repository only on a miss; throws
    // IllegalStateException if both fail.
    return players.firstOrNull { it.serverId == serverId } ?: playerRepository.fetchPlayer(serverId) ?: error("Player $serverId is missing")
}

fun PlayerHoleResults.toResultModel(): ResultModel {
    return ResultModel(
            player.serverId,
            holeResults.toParList().toResultsString(),
            serialize(holeResults),
            serialize(holeResults.toThrowingLocations())
    )
}
