/*
 * Extension functions that read and immutably update a Game through its player results, course and
 * played-hole record. Player lookups match on player id, and played-hole queries go through
 * playedHoles. Updates return a new Game built with copy and leave the receiver's fields in place.
 * deepCopy also rebuilds the nested course, dates, played holes and results.
 */
@file:JvmName("GameKt")

package se.galriria.discgolf.model

import java.util.Date

const val FIRST_HOLE_INDEX = 0

/**
 * Returns the first entry whose player id matches, or null when no player has that id.
 */
fun Game.findPlayerHoleResults(id: Long): PlayerHoleResults? {
    return playerHoleResults.firstOrNull {
        it.player.id == id
    }
}

fun Game.findPlayerById(id: Long): Player? {
    return playerHoleResults.firstOrNull {
        it.player.id == id
    }?.player
}

fun Game.findPlayerHoleResults(player: Player): PlayerHoleResults? {
    return playerHoleResults.firstOrNull {
        it.player.id == player.id
    }
}

fun Game.getHoleCount() = course.holeCount

fun Game.getFinalHoleIndex(): Int {
    // Holes wrap around the course: starting at index 5 on 18 holes gives (5 + 18 - 1) % 18 = 4,
    // the hole just before the start.
    return (startingHoleIndex + course.holeCount - 1) % course.holeCount
}

fun Game.getPlayerCount(): Int = playerHoleResults.size

val Game.players: List<Player> get() = playerHoleResults.map { it.player }

fun Game.getDuration(): Long {
    // Date.time is in milliseconds, so the result is the milliseconds between creation and the
    // last update.
    return updated.time - created.time
}

fun Game.hasPlayed(pos: Int): Boolean {
    return playedHoles.hasPlayed(pos)
}

fun Game.hasPlayedAllHoles(): Boolean {
    return playedHoles.hasPlayedAllHoles()
}

fun Game.hasPlayedAtLeastOneHole(): Boolean {
    return playedHoles.countPlayedHoles() > 0
}

fun Game.getLastPlayedHoleIndex(): Int {
    return playedHoles.getLastPlayedHole(startingHoleIndex)
}

fun Game.setPlayed(pos: Int): Game {
    return this.copy(
        playedHoles = playedHoles.set(pos, true)
    )
}

/**
 * playerIndex indexes playerHoleResults and throws if out of range. holeIndex is the hole marked as
 * played. The original list is copied, not mutated.
 */
fun Game.updatePlayerHole(playerIndex: Int, holeIndex: Int, updateFun: (PlayerHoleResults) -> PlayerHoleResults): Game {
    val newPlayerHoleResults = playerHoleResults.toMutableList()
    // Only the chosen player's entry is replaced, but the hole is marked played for the whole
    // game.
    newPlayerHoleResults[playerIndex] = updateFun(newPlayerHoleResults[playerIndex])

    return copy(
        playedHoles = playedHoles.set(holeIndex, true),
        playerHoleResults = newPlayerHoleResults
    )
}

fun Game.indexOf(id: Long): Int {
    // Gives -1 when no player has the id, so callers must check before indexing.
    return playerHoleResults.indexOfFirst {
        it.player.id == id
    }
}

fun Game.indexOf(player: Player): Int {
    return playerHoleResults.indexOfFirst {
        it.player.id == player.id
    }
}

fun Game.hasPlayer(player: Player): Boolean {
    return playerHoleResults.any {
        it.player.id == player.id
    }
}

fun Game.getPlayedHoleIndexes(): List<Int> {
    return (0 until course.holeCount).filter {
        playedHoles.hasPlayed(it)
    }
}

fun Game.calcPlayedHolesPar(): Int {
    // Index pairs keep each hole aligned with its position in playedHoles, so only the par of
    // played holes is summed.
    return course.holes
        .mapIndexed { index, hole -> Pair(index, hole) }
        .filter { playedHoles.hasPlayed(it.first) }
        .map { it.second }
        .sumOf { it.par }
}

fun Game.hasMarkedLies(): Boolean {
    val playedHoles = getPlayedHoleIndexes()

    return playedHoles.any { i ->
        playerHoleResults.any {
            // getOrNull covers results lists shorter than the course, and a missing result counts
            // as having no lies marked.
            it.holeResults.results.getOrNull(i)?.throwingLocations?.isSet() ?: false
        }
    }
}

fun Game.deepCopy(
    id: Long = this.id,
    serverId: Long = this.serverId,
    active: Boolean = this.active,
    synced: Boolean = this.synced,
    course: Course = this.course.deepCopy(),
    created: Date = Date(this.created.time),
    updated: Date = Date(this.updated.time),
    startingHoleIndex: Int = this.startingHoleIndex,
    playedHoles: PlayedHoles = PlayedHoles(this.playedHoles.value),
    playerHoleResults: List<PlayerHoleResults> = this.playerHoleResults.map { it.deepCopy() },
    type: GameType = this.type,
    isLocked: Boolean = this.isLocked
) = Game(
    id = id,
    serverId = serverId,
    active = active,
    synced = synced,
    course = course,
    created = created,
    updated = updated,
    startingHoleIndex = startingHoleIndex,
    playedHoles = playedHoles,
    playerHoleResults = playerHoleResults,
    type = type,
    isLocked = isLocked
)

/** The property form of getPlayedHoleIndexes(), as the statistics read it. */
val Game.playedHoleIndexes: List<Int>
  /**
   * The getter would otherwise get the same JVM signature as getPlayedHoleIndexes(), so it is
   * given its own JVM name.
   */
  @JvmName("playedHoleIndexesProperty") get() = getPlayedHoleIndexes()
