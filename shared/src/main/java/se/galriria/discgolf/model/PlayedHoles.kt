/*
 * Records which holes of a course have been played as a list of flags. The list can be built from
 * a string in which '1' marks a played hole, and `value` turns it back into such a string. It is
 * written to an Android Parcel as a size followed by one int per hole. `set` returns a new
 * instance and leaves the original unchanged. `get` and `hasPlayed` return false for an index
 * outside the list.
 */
package se.galriria.discgolf.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class PlayedHoles(
    private val arr: List<Boolean>
) : Parcelable {
    constructor(): this(emptyList())

    /**
     * Any character other than '1' counts as unplayed, so "1x0" gives [true, false, false].
     */
    constructor(playedHoles: String): this(playedHoles.map { it == '1' })

    constructor(course: Course):this(
        course.holes.map { false }
    )

    /**
     * Index i of the list is taken as hole i of the course when looking up its par.
     */
    fun countPlayedHolesPar(course: Course) = arr.mapIndexed { index, played ->
        when(played) {
            true -> course.getPar(index)
            false -> 0
        }
    }.sum()

    fun get(i: Int) = arr.getOrNull(i) ?: false
    /**
     * An index outside the list throws from ArrayList.set.
     */
    fun set(i: Int, value: Boolean): PlayedHoles = PlayedHoles(ArrayList(arr).apply { set(i, value) })
    fun hasPlayed(i:Int) = arr.getOrNull(i) ?: false
    /**
     * An empty list returns true.
     */
    fun hasPlayedAllHoles() = arr.all { it }
    val value: String get() = arr.joinToString("") { if (it) "1" else "0" }
    /**
     * Walks forward from offset with wraparound and returns the played hole reached last. For
     * played [T,F,T,F] and offset = 1 it returns 0. With nothing played, or no holes at all, it
     * returns offset.
     */
    fun getLastPlayedHole(offset : Int): Int {
        val numHoles = arr.size
        // Last step from offset (wrapping around) whose hole has been played
        return arr.indices.findLast { index ->
            arr[(index + offset) % numHoles]
        }?.let { (it + offset) % numHoles } ?: offset
    }

    fun countPlayedHoles() = arr.count { it }

    /**
     * Must match createFromParcel: the size first, then one flag per hole.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(arr.size)
        arr.forEach {
            writeInt(if (it) 1 else 0)
        }
    }
    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayedHoles> {
            override fun createFromParcel(parcel:Parcel):
                    PlayedHoles = with(parcel) {
                val arr = readInt().let { size ->
                    IntArray(size) { readInt() }.map {  n ->
                        when (n) {
                            // Any nonzero int reads back as played.
                            0 -> false
                            else -> true
                        }
                    }
                }
                PlayedHoles(arr)
            }
            override fun newArray(size: Int) = arrayOfNulls<PlayedHoles?>(size)
        }
    }
}
