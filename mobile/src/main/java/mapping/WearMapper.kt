/*
 * Builds the response the watch gets for a list of games. Each game is flattened into ids, times
 * in milliseconds and one list per statistic. Players and courses are listed once each beside the
 * games; distinctBy keeps the first one met for each id, so a player named differently in two
 * games keeps the first game's name. The game type goes as its enum ordinal, so the watch must
 * share that order. Unset locations become null.
 */
package mapping

import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.GpsLocation
import se.galriria.discgolf.model.isSet
import se.galriria.discgolf.model.toOutOfBoundsList
import se.galriria.discgolf.model.toParList
import se.galriria.discgolf.wear.api.model.DetachedGame
import se.galriria.discgolf.wear.api.model.DetachedResult
import se.galriria.discgolf.wear.api.model.ListGamesResponse
import se.galriria.discgolf.wear.api.model.WearCourse
import se.galriria.discgolf.wear.api.model.WearHole
import se.galriria.discgolf.wear.api.model.WearLocation
import se.galriria.discgolf.wear.api.model.WearPlayer

/**
 * The phone's games as the watch gets them, with every player and course they name once.
 */
fun List<Game>.toListGamesResponse() = ListGamesResponse(
    games = map { game ->
        DetachedGame(
            id = game.id,
            type = game.type.ordinal,
            created = game.created.time,
            updated = game.updated.time,
            courseId = game.course.id,
            results = game.playerHoleResults.map {
                // circleHit, insidePutt, outsidePutt, bullseye and hazard each take one entry per
                // element of holeResults.results, in the same order, so index i of each of these
                // lists describes the same hole.
                DetachedResult(
                    playerId = it.player.id,
                    results = it.holeResults.toParList(),
                    outOfBounds = it.holeResults.toOutOfBoundsList(),
                    circleHit = it.holeResults.results.map { result -> result.circleHit },
                    insidePutt = it.holeResults.results.map { result -> result.insidePutt },
                    outsidePutt = it.holeResults.results.map { result -> result.outsidePutt },
                    bullseye = it.holeResults.results.map { result -> result.bullseye },
                    hazard = it.holeResults.results.map { result -> result.hazard },
                )
            },
            playedHoles = game.playedHoles.value,
            isLocked = game.isLocked,
            startHoleIndex = game.startingHoleIndex,
        )
    },
    players = flatMap { game -> game.playerHoleResults.map { WearPlayer(it.player.id, it.player.name) } }.distinctBy { it.id },
    courses = map { it.course }.distinctBy { it.id }.map { course ->
        WearCourse(course.id, course.name.orEmpty(), course.holes.map { WearHole(it.par, it.start.toWearLocation(), it.end.toWearLocation(), it.distance) })
    },
)

/**
 * An unset location gives null rather than a WearLocation.
 */
private fun GpsLocation.toWearLocation() = if (isSet()) WearLocation(latitude, longitude) else null
