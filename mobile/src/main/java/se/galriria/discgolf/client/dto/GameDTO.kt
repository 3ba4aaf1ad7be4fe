/*
 * Converts games between the serializable server record and the domain Game model. GameDTO.toGame
 * finds the course in the given list or loads it through eventLog. It then maps each result with
 * holeSource and the known players, and turns epoch-millisecond fields into Dates. Game.toGameDTO
 * goes the other way, sending the course's server id and the type's ordinal.
 */
package se.galriria.discgolf.client.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import se.galriria.discgolf.data.CourseRepository
import se.galriria.discgolf.data.PlayerRepository
import mapping.CourseMapper
import se.galriria.discgolf.domain.model.Course
import se.galriria.discgolf.domain.model.Game
import se.galriria.discgolf.domain.model.GameType
import se.galriria.discgolf.domain.model.PlayedHoles
import se.galriria.discgolf.domain.model.player.Player
import java.util.Date

/**
 * The JSON keys id and locked map to serverId and isLocked; started and ended hold epoch
 * milliseconds.
 */
@Serializable
data class GameDTO(
    @SerialName("id")
    val serverId: Long,
    val active: Boolean,
    val courseId: Long,
    val started: Long,
    val ended: Long,
    val startHole: Int,
    @SerialName("locked")
    val isLocked: Boolean,
    val playedHoles: String,
    val results: List<ResultDTO>,
    val type: Int
)

/**
 * An ended of 0 counts as unfinished, so updated falls back to started (started=1000, ended=0
 * gives Date(1000)). A course that cannot be found raises IllegalStateException.
 */
suspend fun GameDTO.toGame(
    eventLog: CourseRepository,
    holeSource: PlayerRepository,
    courses: List<Course>,
    players: List<Player>,
): Game = Game(
    course = eventLog.findCourse(courseId, courses),
    serverId = serverId,
    active = active,
    synced = true,
    created = Date(started),
    updated = Date(if (ended == 0L) started else ended),
    startingHoleIndex = startHole,
    playedHoles = PlayedHoles(playedHoles),
    playerHoleResults = results.map { it.toResult(holeSource, players) },
    type = GameType.parse(type),
    isLocked = isLocked
)

// Prefers an already known course, otherwise loads it by its server id.
private suspend fun CourseRepository.findCourse(id: Long, courses: List<Course>): Course =
    courses.find { it.serverId == id } ?: loadCourse(id)?.let { CourseMapper.toCourse(it) }
    ?: error("Course %d is missing".format(id))

/**
 * ended is always written from updated.time, so it is not 0 even for unfinished games.
 */
fun Game.toGameDTO(): GameDTO = GameDTO(
    serverId = serverId,
    active = active,
    courseId = course.serverId,
    started = created.time,
    ended = updated.time,
    startHole = startingHoleIndex,
    isLocked = isLocked,
    playedHoles = playedHoles.value,
    results = playerHoleResults.map { it.toResultDTO() },
    type = type.ordinal
)
