/*
 * Helpers that read and update a PlayerHoleResults by delegating each call to its holeResults. The
 * setters never change the receiver: they return a copy that holds whatever HoleResults the
 * matching HoleResults call returns, so callers must keep the returned value. Sums and maxima
 * count only the holes that PlayedHoles marks as played. Par lists convert to and from a compact
 * string with two uppercase hex digits per value.
 */
@file:JvmName("PlayerHoleResultsKt")

package se.galriria.discgolf.model

/**
 * The default arguments call copy() on both the player and the results, so that by default the new
 * object does not hold the same player or results instances as the receiver.
 */
fun PlayerHoleResults.deepCopy(
    player: Player = this.player.copy(),
    holeResults: HoleResults = this.holeResults.copy(),
) = this.copy(player = player, holeResults = holeResults)


fun PlayerHoleResults.getSize() = holeResults.size
fun PlayerHoleResults.getPar(i: Int) = holeResults.getPar(i)
fun PlayerHoleResults.getOutOfBounds(hole: Int) = holeResults.getOutOfBounds(hole)
fun PlayerHoleResults.getLocations(hole: Int) = holeResults.getThrowingLocations(hole)
fun PlayerHoleResults.setPar(hole: Int, value: Int) = copy(holeResults = holeResults.setPar(hole, value))
/**
 * Reads the current value and stores it plus one. For example, a par of 3 becomes 4 in the
 * returned copy.
 */
fun PlayerHoleResults.incPar(hole: Int) = setPar(hole, getPar(hole) + 1)
fun PlayerHoleResults.decPar(hole: Int) = setPar(hole, getPar(hole) - 1)
fun PlayerHoleResults.setOutOfBounds(hole: Int, out: Int) = copy(holeResults = holeResults.setOutOfBounds(hole, out))
fun PlayerHoleResults.getResultsString() = holeResults.results.map { it.par }.toResultsString()

fun PlayerHoleResults.calcParSum(playedHoles: PlayedHoles): Int {
    var sum = 0
    // Counts only holes whose index is marked played. For example, pars [3, 4, 5] with holes 0 and
    // 2 played give 8.
    this.holeResults.results.filterIndexed { index, _ -> playedHoles.hasPlayed(index) } .forEach {
        sum += it.par
    }
    return sum
}


fun PlayerHoleResults.calcMaxPar(playedHoles: PlayedHoles): Int {
    val max = this.holeResults.results.filterIndexed { index, _ -> playedHoles.hasPlayed(index) } .maxByOrNull { it.par }
    // Falls back to 1 when no hole has been played, so callers never get a zero maximum.
    return max?.par ?: 1
}

// Each value is encoded as two uppercase hex digits
fun List<Int>.toResultsString() = joinToString("") { String.format("%02X", it) }

/**
 * Reverses toResultsString, so "03040C" gives [3, 4, 12]. The round trip holds only for values
 * from 0 to 255, and a chunk that is not hex throws NumberFormatException.
 */
fun String.fromResultsString() = chunked(2).map { it.toInt(16) }

/** The property form of getSize(), as the statistics read it. */
val PlayerHoleResults.size: Int
  /**
   * Without the JvmName this getter would compile to getSize(PlayerHoleResults), the same JVM
   * signature as the getSize() extension, and the two would clash.
   */
  @JvmName("sizeProperty") get() = getSize()
