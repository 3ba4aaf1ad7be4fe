/*
 * One player's results for each hole, indexed by hole position, serialized to JSON under short
 * names and passed between components as a Parcelable. Every setter goes through update, which
 * copies the list and applies one of the private with lambdas to a single entry. The setters
 * therefore return a new HoleResults and leave the receiver unchanged. Reads go through get, which
 * returns a default Result for an index out of range, while update throws for one.
 */
package se.galriria.discgolf.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
@Parcelize
data class HoleResults(
    @SerialName("r") val results: List<Result> = listOf(),
) : Parcelable {

    /**
     * These short serial names are what stored JSON holds, so renaming one stops earlier data from
     * reading back.
     */
    @Serializable
    @Parcelize
    data class Result(
        @SerialName("p") val par: Int = 0,
        @SerialName("ob") val outOfBounds: Int = 0,
        @SerialName("ch") val circleHit: Boolean = false,
        @SerialName("c1") val insidePutt: Boolean = false,
        @SerialName("c2") val outsidePutt: Boolean = false,
        @SerialName("b") val bullseye: Boolean = false,
        @SerialName("hz") val hazard: Int = 0,
        @SerialName("v") val verified: Boolean = false,
        @SerialName("t") val throwingLocations: ThrowingLocations = ThrowingLocations(),
    ) : Parcelable

    companion object {
        /**
         * Builds one Result per hole that carries the hole's par and defaults for everything else;
         * no holes gives an empty list.
         */
        fun createFrom(holes: List<Hole>) = HoleResults(
            results = holes.map { hole ->
                Result(
                    par = hole.par,
                )
            }
        )

        /**
         * Default Json rejects keys the class lacks, so an unknown field throws a
         * SerializationException.
         */
        fun parse(results: String): HoleResults {
            return Json.decodeFromString(HoleResults.serializer(), results)
        }
    }
}

/**
 * The range that setPar accepts; a value outside it leaves the par as it was.
 */
internal const val MIN_PLAYER_PAR = 1

internal const val MAX_PLAYER_PAR = 99

/**
 * Uses the default Json configuration.
 */
fun HoleResults.serialize(): String {
    // Default Json leaves out values equal to their defaults, so a Result with only par 3 encodes
    // as {"p":3} and an empty HoleResults as {}.
    return Json.encodeToString(HoleResults.serializer(), this)
}

val HoleResults.size get() = this.results.size

fun HoleResults.setOutOfBounds(index: Int, outOfBounds: Int): HoleResults {
    return update(index, withOutOfBounds(outOfBounds))
}

fun HoleResults.getOutOfBounds(index: Int): Int {
    return this.get(index).outOfBounds
}

fun HoleResults.setHazard(index: Int, hazard: Int): HoleResults {
    return update(index, withHazard(hazard))
}

fun HoleResults.getHazard(index: Int): Int {
    return this.get(index).hazard
}

fun HoleResults.isInsidePutt(index: Int): Boolean {
    return this.get(index).insidePutt
}

fun HoleResults.setInsidePutt(index: Int, insidePutt: Boolean): HoleResults {
    return update(index, withInsidePutt(insidePutt))
}

fun HoleResults.isOutsidePutt(index: Int): Boolean {
    return this.get(index).outsidePutt
}

fun HoleResults.setOutsidePutt(index: Int, outsidePutt: Boolean): HoleResults {
    return update(index, withOutsidePutt(outsidePutt))
}

fun HoleResults.isBullseye(index: Int): Boolean {
    return this.get(index).bullseye
}

fun HoleResults.setBullseye(index: Int, bullseye: Boolean): HoleResults {
    return update(index, withBullseye(bullseye))
}

fun HoleResults.getThrowingLocations(index: Int): ThrowingLocations {
    return this.get(index).throwingLocations
}

fun HoleResults.setThrowingLocations(index: Int, throwingLocations: ThrowingLocations): HoleResults {
    return update(index, withThrowingLocations(throwingLocations))
}

fun HoleResults.isCircleHit(index: Int): Boolean {
    return this.get(index).circleHit
}

fun HoleResults.setCircleHit(index: Int, circleHit: Boolean): HoleResults {
    return update(index, withCircleHit(circleHit))
}

/**
 * Gives 0 for an index beyond the list, because get falls back to a default Result.
 */
fun HoleResults.getPar(index: Int): Int {
    return this.get(index).par
}

/**
 * An index outside results throws from update. A par outside MIN_PLAYER_PAR..MAX_PLAYER_PAR
 * returns a copy with the old value, so setPar(2, 0) keeps hole 3's par and setPar(2, 5) sets it
 * to 5.
 */
fun HoleResults.setPar(index: Int, par: Int): HoleResults {
    return update(index, withPar(index, this, par))
}

/**
 * Indexes results directly, so unlike get it throws for an index out of range.
 */
fun HoleResults.hasThrowingLocations(index: Int): Boolean {
    return this.results[index].throwingLocations.hasThrowingLocations
}

/**
 * This and the other list functions give one entry per result, in hole order.
 */
fun HoleResults.toParList(): List<Int> {
    return this.results.map { it.par }
}

fun HoleResults.toThrowingLocations(): List<ThrowingLocations> {
    return this.results.map { it.throwingLocations }
}

fun HoleResults.toOutOfBoundsList(): List<Int> {
    return this.results.map { it.outOfBounds }
}

fun HoleResults.toHazardList(): List<Int> {
    return this.results.map { it.hazard }
}

fun HoleResults.toBullseyeList(): List<Boolean> {
    return this.results.map { it.bullseye }
}

fun HoleResults.toCircleHitList(): List<Boolean> {
    return this.results.map { it.circleHit }
}

fun HoleResults.toInsidePuttList(): List<Boolean> {
    return this.results.map { it.insidePutt }
}

fun HoleResults.toOutsidePuttList(): List<Boolean> {
    return this.results.map { it.outsidePutt }
}

/**
 * Throws IndexOutOfBoundsException for an index outside results; the copy leaves this instance
 * untouched.
 */
fun HoleResults.update(index: Int, map: HoleResults.Result.() -> HoleResults.Result): HoleResults {
    val copyList = results.toMutableList()
    copyList[index] = map(copyList[index])
    return copy(results = copyList)
}

/**
 * Any index out of range, including a negative one, gives an all-default Result with par 0 instead
 * of throwing.
 */
fun HoleResults.get(index: Int): HoleResults.Result {
    return this.results.getOrNull(index) ?: HoleResults.Result()
}

private fun withOutOfBounds(outOfBounds: Int): HoleResults.Result.() -> HoleResults.Result = {
    copy(outOfBounds = outOfBounds)
}

private fun withHazard(hazard: Int): HoleResults.Result.() -> HoleResults.Result = {
    copy(hazard = hazard)
}

private fun withInsidePutt(insidePutt: Boolean): HoleResults.Result.() -> HoleResults.Result = {
    copy(insidePutt = insidePutt)
}

private fun withOutsidePutt(outsidePutt: Boolean): HoleResults.Result.() -> HoleResults.Result = {
    copy(outsidePutt = outsidePutt)
}

private fun withBullseye(bullseye: Boolean): HoleResults.Result.() -> HoleResults.Result = {
    copy(bullseye = bullseye)
}

private fun withThrowingLocations(locations: ThrowingLocations): HoleResults.Result.() -> HoleResults.Result = {
    copy(throwingLocations = locations)
}

private fun withCircleHit(circleHit: Boolean): HoleResults.Result.() -> HoleResults.Result = {
    copy(circleHit = circleHit)
}

/**
 * Leaves the result unchanged unless the index is in range and par lies within
 * MIN_PLAYER_PAR..MAX_PLAYER_PAR.
 */
private fun withPar(index: Int, results: HoleResults, par: Int): HoleResults.Result.() -> HoleResults.Result = {
    if (index in results.results.indices && par in MIN_PLAYER_PAR..MAX_PLAYER_PAR)
        copy(par = par)
    else this
}
