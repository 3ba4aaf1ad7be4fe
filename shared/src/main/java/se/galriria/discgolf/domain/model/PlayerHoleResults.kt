/*
 * Pairs one player with that player's per-hole results and offers immutable helpers to read and
 * change them. The companion builds one entry per player from a course. Every setter or updater
 * returns a copy holding a new results value, so callers must keep the returned object. Getters
 * and setters take a zero-based hole index, while the summing helpers combine the results with the
 * set of played holes.
 */
package se.galriria.discgolf.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import se.galriria.discgolf.domain.model.player.Player

@Parcelize
data class PlayerHoleResults(
    val player: Player,
    val holeResults: HoleResults
) : Parcelable {

    companion object {

        /**
         * The vararg form only turns its arguments into a list and forwards it, so both overloads
         * return entries in the players' order.
         */
        fun from(course: Course, vararg players: Player): List<PlayerHoleResults> {
            return from(course, players.toList())
        }

        fun from(course: Course, players: List<Player>): List<PlayerHoleResults> {
            return players.map {
                create(course, it)
            }
        }

        /**
         * Each player starts with results seeded from the course's holes through
         * HoleResults.createFrom.
         */
        fun create(course: Course, player: Player): PlayerHoleResults {
            return PlayerHoleResults(player, HoleResults.createFrom(course.holes))
        }
    }

}

/**
 * Reads the current par and writes it back one higher through setPar, so any range check setPar
 * applies also bounds the step.
 */
fun PlayerHoleResults.incPar(index: Int): PlayerHoleResults {
    return setPar(index, getPar(index) + 1)
}

fun PlayerHoleResults.decPar(index: Int): PlayerHoleResults {
    return setPar(index, getPar(index) - 1)
}

fun PlayerHoleResults.getHazard(index: Int): Int =
    holeResults.getHazard(index)

fun PlayerHoleResults.setHazard(index: Int, value: Int): PlayerHoleResults =
    copy(holeResults = holeResults.setHazard(index, value))

fun PlayerHoleResults.getPar(index: Int): Int =
    holeResults.getPar(index)

fun PlayerHoleResults.setPar(index: Int, value: Int): PlayerHoleResults =
    copy(holeResults = holeResults.setPar(index, value))

fun PlayerHoleResults.getOutOfBounds(index: Int): Int =
    holeResults.getOutOfBounds(index)

fun PlayerHoleResults.setOutOfBounds(index: Int, value: Int): PlayerHoleResults =
    copy(holeResults = holeResults.setOutOfBounds(index, value))

fun PlayerHoleResults.isInsidePutt(index: Int): Boolean =
    holeResults.isInsidePutt(index)

fun PlayerHoleResults.setInsidePutt(index: Int, value: Boolean): PlayerHoleResults =
    copy(holeResults = holeResults.setInsidePutt(index, value))

fun PlayerHoleResults.isOutsidePutt(index: Int): Boolean =
    holeResults.isOutsidePutt(index)

fun PlayerHoleResults.setOutsidePutt(index: Int, value: Boolean): PlayerHoleResults =
    copy(holeResults = holeResults.setOutsidePutt(index, value))

fun PlayerHoleResults.isBullseye(index: Int): Boolean =
    holeResults.isBullseye(index)

fun PlayerHoleResults.setBullseye(index: Int, value: Boolean): PlayerHoleResults =
    copy(holeResults = holeResults.setBullseye(index, value))

fun PlayerHoleResults.isCircleHit(index: Int): Boolean =
    holeResults.isCircleHit(index)

fun PlayerHoleResults.setCircleHit(index: Int, value: Boolean): PlayerHoleResults =
    copy(holeResults = holeResults.setCircleHit(index, value))

/**
 * Keeps only results whose index the played holes mark as played and adds their pars; with no hole
 * played the sum is 0.
 */
fun PlayerHoleResults.calcParSum(playedHoles: PlayedHoles): Int =
    holeResults.results.filterIndexed { i, _ -> playedHoles.hasPlayed(i) }.sumOf { it.par }

/**
 * Takes the highest par among played holes; when none is played, maxByOrNull gives null and the
 * result falls back to 1.
 */
fun PlayerHoleResults.calcMaxPar(playedHoles: PlayedHoles): Int =
    holeResults.results.filterIndexed { i, _ -> playedHoles.hasPlayed(i) }.maxByOrNull { it.par }?.par
        ?: 1

fun PlayerHoleResults.getSize(): Int = holeResults.size

// Each result is encoded as two hexadecimal digits.
fun String.fromResultsString(): List<Int> = chunked(2).map { it.toInt(16) }

/**
 * Writes every hole's par, played or not, as two uppercase hex digits: pars 3 and 12 give "030C",
 * which fromResultsString turns back into 3 and 12.
 */
fun PlayerHoleResults.getResultsString(): String =
    holeResults.results.map { it.par }.toResultsString()

fun List<Int>.toResultsString(): String = joinToString("") { "%02X".format(it) }

/**
 * block receives the hole's current locations and its return value replaces them, while copy keeps
 * the rest of that hole's result.
 */
fun PlayerHoleResults.updateThrowingLocations(
    index: Int,
    block: (ThrowingLocations) -> ThrowingLocations
): PlayerHoleResults =
    copy(holeResults = holeResults.update(index) { copy(throwingLocations = block(throwingLocations)) })

fun PlayerHoleResults.getThrowingLocations(index: Int): ThrowingLocations = holeResults.getThrowingLocations(index)

/**
 * True as soon as any hole in the range has at least one throw between tee and basket; an empty
 * range gives false.
 */
infix fun PlayerHoleResults.hasThrowingLocations(holeIndexes: IntRange): Boolean =
    holeIndexes.any { getThrowingLocations(it).getThrowCount() > 0 }
