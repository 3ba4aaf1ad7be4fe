package se.galriria.discgolf.wear.service

import app.sync.Action
import com.google.android.gms.wearable.DataMap
import java.io.ByteArrayOutputStream
import java.util.Date
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.Json
import logging.Log
import mapping.toListGamesResponse
import se.galriria.discgolf.BuildConfig
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.HoleResults
import se.galriria.discgolf.model.PlayedHoles
import se.galriria.discgolf.model.PlayerHoleResults
import se.galriria.discgolf.model.get
import se.galriria.discgolf.wear.api.model.GameUpdate
import se.galriria.discgolf.wear.api.model.ListGamesResponse
import se.galriria.discgolf.wear.api.model.WearAppSettings

/** The data-layer path of the watch's messages and the phone's replies. */
private const val PATH = "/dg_wearapp"

/**
 * Answers a message from the watch node nodeId: "c" is the Action's ordinal, "b" its gzipped JSON
 * body. Init gets the settings, then the games; ReloadGames and CreateNewGame get the games;
 * SaveGame is applied to the stored game and gets no reply.
 */
suspend fun handleWearMessage(service: DiscGolfWearListenerService, dataMap: DataMap, nodeId: String) {
    val dependencies = service.dependencies
    val games = dependencies.gameRepository
    val body = dataMap.getByteArray("b")?.let { GZIPInputStream(it.inputStream()).bufferedReader().use { reader -> reader.readText() } }
    val action = Action.entries[dataMap.getInt("c")]
    Log.debug("Wear message: %s", action)
    when (action) {
        Action.Init -> {
            val settings = WearAppSettings(dependencies.paymentManager.isPro(), BuildConfig.VERSION_CODE, BuildConfig.VERSION_NAME)
            reply(service, nodeId, Action.Init, Json.encodeToString(WearAppSettings.serializer(), settings))
            replyGames(service, nodeId)
        }
        Action.ReloadGames -> replyGames(service, nodeId)
        Action.CreateNewGame -> {
            games.loadGame(body!!.toLong())?.let { games.save(it.restart()) }
            replyGames(service, nodeId)
        }
        Action.SaveGame -> {
            val update = Json.decodeFromString(GameUpdate.serializer(), body!!)
            games.loadGame(update.id)?.let { games.save(it.apply(update)) }
        }
        Action.ListGames -> Unit
    }
}

private suspend fun replyGames(service: DiscGolfWearListenerService, nodeId: String) {
    val response = service.dependencies.gameRepository.loadGames().toListGamesResponse()
    reply(service, nodeId, Action.ListGames, Json.encodeToString(ListGamesResponse.serializer(), response))
}

private suspend fun reply(service: DiscGolfWearListenerService, nodeId: String, action: Action, body: String) {
    val bytes = ByteArrayOutputStream()
    GZIPOutputStream(bytes).bufferedWriter().use { it.write(body) }
    val dataMap = DataMap().apply {
        putInt("c", action.ordinal)
        putByteArray("b", bytes.toByteArray())
    }
    service.messageClient.sendMessage(nodeId, PATH, dataMap.toByteArray()).await()
}

/** The same course, start hole, players and game type, with nothing played yet. */
private fun Game.restart() = Game(
    course = course,
    startingHoleIndex = startingHoleIndex,
    playedHoles = PlayedHoles(course),
    playerHoleResults = playerHoleResults.map { PlayerHoleResults.create(it.player, course.holes) },
    type = type,
)

/** The watch's scores, extras, out-of-bounds and hazards, played holes and lock, changed now. */
private fun Game.apply(update: GameUpdate) = copy(
    created = Date(update.started),
    updated = Date(),
    playedHoles = PlayedHoles(update.playedHoles),
    isLocked = update.isLocked,
    playerHoleResults = playerHoleResults.map { results ->
        val changed = update.results.find { it.playerId == results.player.id } ?: return@map results
        results.copy(holeResults = HoleResults(MutableList(changed.results.size) { i ->
            results.holeResults[i].copy(
                par = changed.results[i], outOfBounds = changed.outOfBounds[i], hazard = changed.hazard[i],
                circleHit = changed.circleHit[i], insidePutt = changed.insidePutt[i], outsidePutt = changed.outsidePutt[i],
                bullseye = changed.bullseye[i],
            )
        }))
    },
)
