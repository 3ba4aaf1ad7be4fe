/*
 * A game of a course together with each player's per-hole results, kept immutable, so every change
 * returns a new Game through copy. Play runs from startingHoleIndex around the course to
 * finalHoleIndex, wrapping past the last hole. getVerifiedHoleIndexes keeps the holes in that list
 * that are marked played, and scores and totals sum over it. isLocked keeps the course-par refresh
 * from touching stored results.
 */
package se.galriria.discgolf.domain.model

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize
import se.galriria.discgolf.domain.model.player.Player
import java.util.concurrent.TimeUnit

@Parcelize
data class Game(
    val course: Course,
    override val id: Long = NO_ID,
    override val serverId: Long = NO_SERVER_ID,
    override val active: Boolean = true,
    override val synced: Boolean = false,
    val created: Date = Date(System.currentTimeMillis()),
    val updated: Date = Date(System.currentTimeMillis()),
    val startingHoleIndex: Int = DEFAULT_START_HOLE_INDEX,
    val playedHoles: PlayedHoles = PlayedHoles(course),
    val playerHoleResults: List<PlayerHoleResults> = listOf(),
    val type: GameType = DEFAULT_GAME_TYPE,
    val isLocked: Boolean = false
) : DatabaseObject, SyncableObject, Parcelable, Comparable<Game> {
    // Most recently updated games sort first
    override fun compareTo(other: Game): Int {
        return other.updated.time.compareTo(this.updated.time)
    }
}

const val DEFAULT_START_HOLE_INDEX = 0
val DEFAULT_GAME_TYPE = GameType.StrokePlay

val Game.players: List<Player>
    get() = playerHoleResults.map { it.player }

val Game.playerCount get() = playerHoleResults.size
val Game.holeCount get() = course.holeCount

fun Game.hasPlayer(player: Player) = indexOf(player) != -1

/**
 * Returns this same instance, with no copy, when the hole is already marked; resetPlayed always
 * copies.
 */
fun Game.setPlayed(holeIndex: Int) = if (hasPlayed(holeIndex)) this else copy(playedHoles = playedHoles.set(holeIndex, true))
fun Game.resetPlayed(holeIndex: Int) = copy(playedHoles = playedHoles.set(holeIndex, false))

fun Game.hasPlayedAnyHole(): Boolean = playedHoles.hasPlayedAnyHole()
fun Game.hasPlayedAllHoles() = playedHoles.hasPlayedAllHoles()

val Game.lastPlayedHoleIndex: Int get() = playedHoles.getLastPlayedHole(startingHoleIndex)
fun Game.hasPlayed(holeIndex: Int): Boolean = playedHoles.hasPlayed(holeIndex)

fun Game.findPlayerById(playerId: Long): Player? = findPlayerHoleResults(playerId)?.player

val Game.hasValidPlayers: Boolean
    get() = when (type) {
        // Match play needs exactly two players; every other type needs at least one.
        GameType.MatchPlay -> playerHoleResults.size == 2
        else -> playerHoleResults.isNotEmpty()
    }

val Game.playerHoleResultsWithThrowingLocations: List<PlayerHoleResults>
    get() = playerHoleResults.filter { it hasThrowingLocations course.holes.indices }

/**
 * The hole just before the start, wrapping round: 18 holes starting at index 5 give (18 + 5 - 1) %
 * 18 = 4, and a start at 0 gives 17.
 */
val Game.finalHoleIndex get() = (course.holeCount + startingHoleIndex - 1) % course.holeCount

val Game.duration: Long get() = updated.time - created.time
/**
 * toHours truncates, so 24 h 59 min counts as 24 and is not too long, while 25 h is.
 */
val Game.durationTooLong: Boolean
    get() = TimeUnit.MILLISECONDS.toHours(updated.time - created.time) > 24

/**
 * Builds a new game on the same course, players and type. id and serverId fall back to the unsaved
 * defaults, the dates become now, no hole is played and the lock is off.
 */
fun Game.restart(startingHoleIndex: Int = this.startingHoleIndex): Game {
    return Game(
        course = course,
        startingHoleIndex = startingHoleIndex,
        playerHoleResults = PlayerHoleResults.from(course, players),
        type = type
    )
}

fun Game.findPlayerHoleResults(player: Player) = findPlayerHoleResults(player.id)
fun Game.indexOf(player: Player) = indexOf(player.id)

fun Game.findPlayerHoleResults(playerId: Long) = playerHoleResults.find { it.player.id == playerId }

fun Game.indexOf(playerId: Long) = playerHoleResults.indexOfFirst { it.player.id == playerId }

/**
 * Sums the player's stored value minus the course par over the given holes, which by default are
 * the played ones; a player not in the game gives 0. Example: 4 on a par 3 and 2 on a par 3 give
 * +1 - 1 = 0.
 */
fun Game.calcPlayerPar(player: Player, holeIndexes: List<Int> = getVerifiedHoleIndexes()): Int {
    val results = findPlayerHoleResults(player) ?: return 0
    return holeIndexes.sumOf { results.getPar(it) - course.getPar(it) }
}

fun Game.calcPlayedHolesPar(): Int = playedHoles.countPlayedHolesPar(course)

/**
 * Uses the same holes as calcPlayerPar but adds the stored values without subtracting par; a
 * player not in the game gives 0.
 */
fun Game.calcPlayerTotal(player: Player, holeIndexes: List<Int> = getVerifiedHoleIndexes()): Int {
    val results = findPlayerHoleResults(player) ?: return 0
    return holeIndexes.sumOf { results.getPar(it) }
}

/**
 * Lists hole indexes in play order. When the start is past the end the list wraps, so 5 to 4 on 18
 * holes gives 5..17 and then 0..4, which is all 18 holes.
 */
fun Game.getHoleIndexes(holeIndexFrom: Int = startingHoleIndex, holeIndexTo: Int = finalHoleIndex) = when {
    holeIndexFrom == holeIndexTo -> listOf(holeIndexFrom)
    holeIndexFrom < holeIndexTo -> (holeIndexFrom..holeIndexTo).toList()
    else -> ((holeIndexFrom..course.holes.lastIndex).toList() + (0..holeIndexTo).toList())
}

/**
 * Keeps the indexes from getHoleIndexes whose hole is marked played in playedHoles; the default
 * end repeats the finalHoleIndex formula.
 */
fun Game.getVerifiedHoleIndexes(
    holeIndexFrom: Int = startingHoleIndex,
    holeIndexTo: Int = (course.holeCount + startingHoleIndex - 1) % course.holeCount,
): List<Int> {
    val indexes = mutableListOf<Int>()
    getHoleIndexes(holeIndexFrom, holeIndexTo).forEach {
        if (hasPlayed(it)) indexes.add(it)
    }
    return indexes
}

/**
 * For each unplayed hole, copies the course par into every player's result, while played holes
 * keep their stored value. Each results list must be no longer than course.holes, which is read at
 * the same position.
 */
fun Game.updateForCourseParChange(): Game {
    if (isLocked) return this
    return copy(playerHoleResults = playerHoleResults.map { playerHoleResults ->
        playerHoleResults.copy(
            holeResults = playerHoleResults.holeResults.copy(
                results = playerHoleResults.holeResults.results.mapIndexed { index, result ->
                    result.copy(
                        par = if (hasPlayed(index)) result.par else course.holes[index].par
                    )
                }
            )
        )
    })
}

/**
 * True when, for some player, an unplayed hole's stored par differs from the course par; a locked
 * game is never refreshed.
 */
fun Game.shouldUpdateForCourseParChange() = if (isLocked) false else playerHoleResults.any { playerHoleResults ->
    playedHoles.nonPlayedIndexes.any { index -> playerHoleResults.holeResults.results[index].par != course.holes[index].par }
}

fun Game.debugPrintResultsDiff(other: Game) {
}

/**
 * Looks only at played holes, and getOrNull treats a results list shorter than the course as
 * having no mark there.
 */
fun Game.hasMarkedLies(): Boolean = getVerifiedHoleIndexes()
    .any { hole -> playerHoleResults.any { it.holeResults.results.getOrNull(hole)?.throwingLocations?.isSet() == true } }

/**
 * Copies the list, replaces one player's entry with what updateFun returns, and builds a new Game;
 * the original game and its list stay unchanged.
 */
fun Game.updatePlayerHole(playerIndex: Int, updateFun: (PlayerHoleResults) -> PlayerHoleResults) = mutableListOf<PlayerHoleResults>().let {
    it.addAll(playerHoleResults)
    // playerIndex selects an entry of playerHoleResults; an index outside that list throws.
    it[playerIndex] = updateFun(it[playerIndex])
    copy(playerHoleResults = it)
}
