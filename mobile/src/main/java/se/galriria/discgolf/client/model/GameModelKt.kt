/*
 * Converts between the wire GameModel and the domain Game in both directions. toGame resolves the
 * course by server id, first among the given courses and then through CourseDao, and maps each
 * result with the given players and PlayerRepository. It suspends because of these lookups.
 * toGameModel writes created and updated back as started and ended, and writes the course's server
 * id as courseId.
 */
@file:JvmName("GameModelKt")

package se.galriria.discgolf.client.model

import mapping.toCourse
import se.galriria.discgolf.data.PlayerRepository
import se.galriria.discgolf.data.database.dao.CourseDao
import java.util.Date
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.GameType
import se.galriria.discgolf.model.PlayedHoles
import se.galriria.discgolf.model.Player

suspend fun GameModel.toGame(courseRepo: CourseDao, resultSource: PlayerRepository, courses: List<Course>, players: List<Player>): Game {
    // An ended of 0 counts as no end time, so updated
    // falls back to started: started 1000, ended 0 gives updated 1000.
    return Game(
            serverId = serverId,
            active = active,
            course = findCourse(courseRepo, courseId, courses),
            isLocked = isLocked,
            playedHoles = PlayedHoles(playedHoles),
            type = GameType.parse(type),
            created = Date(started),
            updated = Date(if (ended == 0L) started else ended),
            startingHoleIndex = startHole,
            playerHoleResults = ArrayList(results.map { it.toResult(resultSource, players) })
    )
}

private suspend fun findCourse(courseRepo: CourseDao, id: Long, courses: List<Course>): Course {
    // Use an already loaded course with this server id before asking the database
    courses.firstOrNull { it.serverId == id }?.let {
        return it
    }
    // error throws IllegalStateException when neither the list nor the database has the course, so
    // toGame fails instead of building a game without one.
    return courseRepo.getCourse(id)?.toCourse() ?: error("Course %d is missing".format(id))
}

/**
 * ended always comes from updated, so a game read with ended 0 is written back with ended equal to
 * started, not 0.
 */
fun Game.toGameModel(): GameModel = GameModel(
        id = id,
        serverId = serverId,
        active = active,
        courseId = this.course.serverId,
        started = created.time,
        ended = updated.time,
        startHole = startingHoleIndex,
        isLocked = isLocked,
        playedHoles = playedHoles.value,
        results = playerHoleResults.map { it.toResultModel() },
        type = type.ordinal
)
