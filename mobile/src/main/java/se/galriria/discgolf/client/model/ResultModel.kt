/*
 * Converts one player's game results between the server's sync record and the app's model.
 * toResult rebuilds a PlayerHoleResults from the per-hole summary string, the optional extended
 * results and the optional throwing locations, after finding the player by server id.
 * toResultModel goes the other way, writing all three strings from the player's holes.
 */
package se.galriria.discgolf.client.model

import com.google.gson.annotations.SerializedName
import se.galriria.discgolf.data.PlayerRepository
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

data class ResultModel(
        @SerializedName("playerId") val playerId: Long,
        @SerializedName("results") val results: String,
        @SerializedName("extResults") val extResults: String?,
        @SerializedName("throwingLocations") val throwingLocations: String?
)

/**
 * Each hole is indexed into resultSummary and throwingResult, so both lists need at least as many
 * entries as there are holes, or the lookup throws.
 */
private fun createHoleResults(extResults: String?, resultSummary: List<Int>, throwingResult: List<ThrowingLocations>): HoleResults =
        if (extResults == null) {
            HoleResults(resultSummary.mapIndexed { index, value -> HoleResults.Result(par = value, throwingLocations = throwingResult[index]) }.toMutableList())
        } else {
            // Parsed extended results are kept per hole, but par and throwingLocations are
            // overwritten from the summary lists.
            HoleResults.parse(extResults).results.mapIndexed { index, result -> result.copy(par = resultSummary[index], throwingLocations = throwingResult[index]) }.let { HoleResults(it.toMutableList()) }
        }

suspend fun ResultModel.toResult(playerRepository: PlayerRepository, players: List<Player>): PlayerHoleResults {
    val player = findPlayer(playerRepository, playerId, players)

    val resultSummary = results.fromResultsString()
    // When the server sent no throwing locations, each hole gets an empty ThrowingLocations, one
    // per summary entry.
    val throwingResult = throwingLocations?.let { toThrowingLocationsList(it) } ?: resultSummary.map { ThrowingLocations() }

    val results = createHoleResults(extResults, resultSummary, throwingResult)

    return PlayerHoleResults(player, results)
}

private suspend fun findPlayer(playerRepository: PlayerRepository, serverId: Long, players: List<Player>): Player {
    // A player already in the list is used before any repository lookup. When neither has the id,
    // error throws IllegalStateException and the conversion fails.
    return players.firstOrNull { it.serverId == serverId } ?: playerRepository.fetchPlayer(serverId) ?: error("Player $serverId is missing")
}

fun PlayerHoleResults.toResultModel(): ResultModel {
    // The player's serverId goes out as playerId, which is the id findPlayer matches on when the
    // record comes back.
    return ResultModel(
            player.serverId,
            holeResults.toParList().toResultsString(),
            holeResults.serialize(),
            holeResults.toThrowingLocations().serialize()
    )
}
