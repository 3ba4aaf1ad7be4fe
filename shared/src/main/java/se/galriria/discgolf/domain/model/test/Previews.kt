/*
 * Builds sample Game, Course and Player values with fixed defaults, so any field can be overridden
 * by name. gamePreview uses coursePreview and playerPreview for its defaults and derives the
 * per-player hole results from the same course and player list it is given.
 */
package se.galriria.discgolf.domain.model.test

import java.time.Instant
import java.util.Date
import java.util.GregorianCalendar

import se.galriria.discgolf.domain.model.Course
import se.galriria.discgolf.domain.model.DEFAULT_GAME_TYPE
import se.galriria.discgolf.domain.model.Game
import se.galriria.discgolf.domain.model.GameType
import se.galriria.discgolf.domain.model.Hole
import se.galriria.discgolf.domain.model.PlayedHoles
import se.galriria.discgolf.domain.model.PlayerHoleResults
import se.galriria.discgolf.domain.model.player.DEFAULT
import se.galriria.discgolf.domain.model.player.Player

/**
 * By default the game has four players named "Player 1" to "Player 4" with serverId 1 to 4. The
 * playedHoles default is built from the course argument, so an overridden course also flows into
 * it.
 */
fun gamePreview(
    course: Course = coursePreview(),
    players: List<Player> = (1..4).map { playerPreview("Player $it", serverId = it.toLong()) },
    id: Long = 0L,
    remoteId: Long = 0L,
    isActive: Boolean = true,
    isLocked: Boolean = false,
    created: Date = GregorianCalendar(2000, 0, 1).time,
    updated: Date = GregorianCalendar(2000, 0, 1).time,
    startHoleIndex: Int = 0,
    playedHoles: PlayedHoles = PlayedHoles(course),
    type: GameType = DEFAULT_GAME_TYPE,
    isFinished: Boolean = false
): Game = Game(
    course,
    id,
    remoteId,
    isActive,
    isLocked,
    created,
    updated,
    startHoleIndex,
    playedHoles,
    PlayerHoleResults.from(course = course, players = players),
    type,
    isFinished
)

/**
 * Every hole gets par 3 and distance 100f. A holeCount of 0 or less gives an empty range and so a
 * course with no holes.
 */
fun coursePreview(
    name: String = "Course",
    info: String = "Nice course",
    info2: String = "Wooded, ok tees",
    holeCount: Int = 18,
    created: Date = Instant.parse("2000-01-01T00:00:00.000000+01:00").toEpochMilli().let(::Date),
    updated: Date = Instant.parse("2000-01-01T00:00:00.000000+01:00").toEpochMilli().let(::Date)
): Course = Course(
    name = name,
    info = info,
    info2 = info2,
    holes = (1..holeCount).map { Hole(par = 3, distance = 100f) },
    created = created,
    updated = updated
)

/**
 * Starts from Player.DEFAULT and replaces the listed fields, so any other field keeps DEFAULT's
 * value.
 */
fun playerPreview(
    name: String = "Player 1",
    phone: String = "phone",
    email: String = "email",
    info: String = "info",
    pdgaNumber: String = "123456",
    pdgaRating: String = "pdgaRating",
    id: Long = 0L,
    serverId: Long = 0L,
    version: Long = 0L,
    imageUuid: String = "11111111-2222-3333-4444-555555555555"
): Player = Player.DEFAULT.copy(
    name = name,
    phone = phone,
    email = email,
    info = info,
    pdgaNumber = pdgaNumber,
    pdgaRating = pdgaRating,
    id = id,
    serverId = serverId,
    imageUuid = imageUuid
)
