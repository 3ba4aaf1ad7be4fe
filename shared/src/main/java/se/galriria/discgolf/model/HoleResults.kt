/*
 * Keeps one Result per hole for a single player, with short JSON keys for Gson and hand-written
 * parceling. The helpers read by zero-based hole index and use a default Result for indexes
 * outside the list. Writes copy the list, so the original HoleResults stays unchanged and callers
 * must use the returned value.
 */
package se.galriria.discgolf.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class HoleResults(
    @SerializedName("r") val results: MutableList<Result>
) : Parcelable {

    /**
     * The count goes first so createFromParcel knows how many results follow.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(results.size)
        for (result in results) {
            result.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every field has a default, so a blank result has par 0, no penalties, no flags and empty
     * throwing locations.
     */
    data class Result(
        @SerializedName("p") val par: Int = 0,
        @SerializedName("ob") val outOfBounds: Int = 0,
        @SerializedName("hz") val hazard: Int = 0,
        @SerializedName("v") val verified: Boolean = false,
        @SerializedName("t") val throwingLocations: ThrowingLocations = ThrowingLocations(),
        @SerializedName("ch") val circleHit: Boolean = false,
        @SerializedName("c1") val insidePutt: Boolean = false,
        @SerializedName("c2") val outsidePutt: Boolean = false,
        @SerializedName("b") val bullseye: Boolean = false
    ) : Parcelable {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(par)
            out.writeInt(outOfBounds)
            out.writeInt(hazard)
            out.writeInt(if (verified) 1 else 0)
            throwingLocations.writeToParcel(out, flags)
            // The watch's extras follow, each an int.
            listOf(circleHit, insidePutt, outsidePutt, bullseye).forEach { out.writeInt(if (it) 1 else 0) }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = object : Parcelable.Creator<Result> {
                override fun createFromParcel(parcel: Parcel): Result {
                    // The positional arguments are read back in constructor order, which matches
                    // the write order above, so a new field has to be added in both places
                    // together.
                    return Result(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        ThrowingLocations.CREATOR.createFromParcel(parcel),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<Result?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    companion object {

        /**
         * Throws when Gson returns null, for example for empty input, or when the text is not
         * valid JSON.
         */
        fun parse(results: String) = Gson().fromJson(results, HoleResults::class.java)!!

        /**
         * Presets each result's par to its hole's par, so holes with pars 3 and 4 give results
         * with par 3 and 4 and every other field at its default.
         */
        fun createFrom(holes: List<Hole>): HoleResults {
            return HoleResults(MutableList(holes.size) { i ->
                val hole = holes[i]
                Result(par = hole.par)
            })
        }

        @JvmField
        val CREATOR: Parcelable.Creator<HoleResults> = object : Parcelable.Creator<HoleResults> {
            override fun createFromParcel(parcel: Parcel): HoleResults {
                return HoleResults(MutableList(parcel.readInt()) {
                    Result.CREATOR.createFromParcel(parcel)
                })
            }

            override fun newArray(size: Int): Array<HoleResults?> {
                return arrayOfNulls(size)
            }
        }

    }
}

const val MAX_PLAYER_PAR = 99
const val MIN_PLAYER_PAR = 1

val HoleResults.size: Int get() = results.size

/**
 * An index outside the list, negative included, gives a fresh default Result, so getters return 0,
 * false or empty locations instead of failing.
 */
operator fun HoleResults.get(i: Int) = results.getOrNull(i) ?: HoleResults.Result()

/**
 * map receives the current result through get, and its return value goes into a copy of the list;
 * an index outside the list throws from the list's set.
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

fun HoleResults.setHazard(i: Int, count: Int = 0): HoleResults = this.set(i) { it.copy(hazard = count) }
fun HoleResults.setOutOfBounds(i: Int, count: Int = 0): HoleResults = this.set(i) { it.copy(outOfBounds = count) }
fun HoleResults.setThrowingLocations(i: Int, throwingLocations: ThrowingLocations): HoleResults = this.set(i) { it.copy(throwingLocations = throwingLocations) }

// Leaves the result unchanged for unknown holes or a par outside the allowed range
fun HoleResults.setPar(i: Int, par: Int = 0): HoleResults = this.set(i) {
  // For example, setPar(2, 100) keeps hole 2's earlier par, because 100 is above MAX_PLAYER_PAR.
  when {
    (i < 0 || i >= this.size) -> it
    (par !in MIN_PLAYER_PAR..MAX_PLAYER_PAR) -> it
    else -> it.copy(par = par)
  }
}

fun HoleResults.clearPar(i: Int): HoleResults = this.setPar(i)
/**
 * Hazard and out-of-bounds are reset through their setters' default of 0, while
 * clearThrowingLocations puts an empty ThrowingLocations in place.
 */
fun HoleResults.clearHazard(i: Int): HoleResults = this.setHazard(i)
fun HoleResults.clearOutOfBounds(i: Int): HoleResults = this.setOutOfBounds(i)
fun HoleResults.clearThrowingLocations(i: Int): HoleResults = this.setThrowingLocations(i, ThrowingLocations())

fun HoleResults.getPar(i: Int) = this[i].par
fun HoleResults.getOutOfBounds(i: Int) = this[i].outOfBounds
fun HoleResults.getHazard(i: Int) = this[i].hazard
fun HoleResults.getThrowingLocations(i: Int) = this[i].throwingLocations

fun HoleResults.serialize(): String = Gson().toJson(this)
/**
 * Each list follows hole order, with one entry per result.
 */
fun HoleResults.toOutOfBoundsList() = this.results.map { it.outOfBounds }
fun HoleResults.toParList() = this.results.map { it.par }
fun HoleResults.toThrowingLocations() = this.results.map { it.throwingLocations }
