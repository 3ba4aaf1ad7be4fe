package se.galriria.discgolf.model

import com.google.gson.Gson

const val MAX_PLAYER_PAR = 99
const val MIN_PLAYER_PAR = 1

val HoleResults.size: Int get() = results.size

/**
 * Indices past the stored results read as a default Result instead of throwing.
 */
operator fun HoleResults.get(i: Int) = results.getOrNull(i) ?: HoleResults.Result()

/**
 * Returns a new HoleResults. i must index an existing result, or the list write throws after map
 * has already run.
 */
fun HoleResults.set(i: Int, map: (HoleResults.Result) -> HoleResults.Result): HoleResults {
  val list = results.toMutableList()
  list[i] = map(this[i])
  return copy(list)
}

operator fun HoleResults.set(i: Int, result: HoleResults.Result): HoleResults {
  val list = results.toMutableList()
  list[i] = result
  return copy(list)
}

/**
 * Count defaults to 0, which the clear functions rely on.
 */
fun HoleResults.setHazard(i: Int, count: Int = 0): HoleResults = this.set(i) { it.copy(hazard = count) }
fun HoleResults.setOutOfBounds(i: Int, count: Int = 0): HoleResults = this.set(i) { it.copy(outOfBounds = count) }
fun HoleResults.setThrowingLocations(i: Int, throwingLocations: ThrowingLocations): HoleResults = this.set(i) { it.copy(throwingLocations = throwingLocations) }

// Leaves the result unchanged for unknown holes or a par outside the allowed range
fun HoleResults.setPar(i: Int, par: Int = 0): HoleResults = this.set(i) {
  when {
    (i < 0 || i >= this.size) -> it
    (par !in MIN_PLAYER_PAR..MAX_PLAYER_PAR) -> it
    else -> it.copy(par = par)
  }
}

fun HoleResults.clearPar(i: Int): HoleResults = this.setPar(i)
fun HoleResults.clearHazard(i: Int): HoleResults = this.setHazard(i)
fun HoleResults.clearOutOfBounds(i: Int): HoleResults = this.setOutOfBounds(i)
fun HoleResults.clearThrowingLocations(i: Int): HoleResults = this.setThrowingLocations(i, ThrowingLocations())

fun HoleResults.getPar(i: Int) = this[i].par
fun HoleResults.getOutOfBounds(i: Int) = this[i].outOfBounds
fun HoleResults.getHazard(i: Int) = this[i].hazard
fun HoleResults.getThrowingLocations(i: Int) = this[i].throwingLocations

fun HoleResults.serialize(): String = Gson().toJson(this)
/**
 * One entry per stored result, in index order.
 */
fun HoleResults.toOutOfBoundsList() = this.results.map { it.outOfBounds }
fun HoleResults.toParList() = this.results.map { it.par }
fun HoleResults.toThrowingLocations() = this.results.map { it.throwingLocations }
