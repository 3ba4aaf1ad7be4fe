/*
 * Drives game operations through WearMessenger by sending an Action message and then suspending
 * until a response arrives. createNewGame, initApp and reloadGames all wait for Action.ListGames
 * under a timeout and turn failures into their own exceptions, logging the cause first. initApp
 * and reloadGames retry only on timeout. saveGame encodes the game as JSON and sends it without
 * waiting for a reply.
 */
package app.sync

import app.error.CreateGameException
import app.error.InitException
import app.error.ReloadGamesException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import logging.Log
import se.galriria.discgolf.domain.model.Game
import se.galriria.discgolf.domain.model.toBullseyeList
import se.galriria.discgolf.domain.model.toCircleHitList
import se.galriria.discgolf.domain.model.toHazardList
import se.galriria.discgolf.domain.model.toInsidePuttList
import se.galriria.discgolf.domain.model.toOutOfBoundsList
import se.galriria.discgolf.domain.model.toOutsidePuttList
import se.galriria.discgolf.domain.model.toParList
import se.galriria.discgolf.wear.api.model.DetachedResult
import se.galriria.discgolf.wear.api.model.GameUpdate

class GameSyncRepository(
    private val service: WearMessenger,
    private val json: Json
) {

    /**
     * Same object as the messenger's sendingState, so callers observe the messenger's state
     * directly.
     */
    val gameStore = service.sendingState

    suspend fun createNewGame(uniqueId: Long) {
        Log.debug("createNewGame")
        try {
            service.sendMessage(Action.CreateNewGame, uniqueId.toString())
            // the request counts as done once the game list arrives
            withTimeout(9000) {
                service.awaitResponse(Action.ListGames)
            }
            Log.info("createNewGame done")
        } catch (ex: Exception) {
            Log.error(ex, "createNewGame failed")
            // Any failure, whether in sending or from the 9000 ms timeout, surfaces only as
            // CreateGameException, and the cause is only logged.
            throw CreateGameException()
        }
    }

    suspend fun initApp(retryAttempts: Int) {
        Log.debug("initApp(retryAttempts = $retryAttempts)")
        try {
            service.sendMessage(Action.Init, null)
            withTimeout(3000) {
                service.awaitResponse(Action.ListGames)
            }
            Log.info("initApp done")
        } catch (ex: Exception) {
            // Only a timeout with attempts left retries. With retryAttempts = 2, up to three sends
            // are made, each waiting 3000 ms, before InitException is thrown. Any other exception
            // fails at once.
            if (ex is TimeoutCancellationException && retryAttempts > 0) {
                Log.warn("initApp failed, retrying")
                // The retry runs inside the catch block, so a failed last attempt's InitException
                // propagates out through every earlier call.
                initApp(retryAttempts - 1)
            } else {
                Log.error(ex, "initApp failed")
                throw InitException()
            }
        }
    }

    suspend fun reloadGames(retryAttempts: Int) {
        Log.debug("reloadGames(retryAttempts = $retryAttempts)")
        try {
            service.sendMessage(Action.ReloadGames, null)
            withTimeout(3000) {
                service.awaitResponse(Action.ListGames)
            }
            Log.info("reloadGames done")
        } catch (ex: Exception) {
            // Same retry rule as initApp, ending in ReloadGamesException.
            if (ex is TimeoutCancellationException && retryAttempts > 0) {
                Log.warn("reloadGames failed, retrying")
                reloadGames(retryAttempts - 1)
            } else {
                Log.error(ex, "reloadGames failed")
                throw ReloadGamesException()
            }
        }
    }

    suspend fun saveGame(game: Game) {
        Log.debug("saveGame")
        // Each player's hole results are split into one list per statistic. playedHoles is read
        // once, at the moment of the call.
        val gameUpdate = GameUpdate(
            game.id,
            game.playerHoleResults.map {
                DetachedResult(
                    it.player.id,
                    it.holeResults.toParList(),
                    it.holeResults.toOutOfBoundsList(),
                    it.holeResults.toCircleHitList(),
                    it.holeResults.toInsidePuttList(),
                    it.holeResults.toOutsidePuttList(),
                    it.holeResults.toBullseyeList(),
                    it.holeResults.toHazardList()
                )
            },
            game.playedHoles.value,
            game.isLocked,
            game.created.time
        )
        // There is no awaitResponse or timeout here, and an exception from sendMessage reaches the
        // caller unwrapped.
        service.sendMessage(Action.SaveGame, json.encodeToString(gameUpdate))
    }

}
