/*
 * Tracks which holes of a round have been played as an immutable list of flags in course order. It
 * can be built from a course (all unplayed), from a string of '1'/'0' characters, or from a
 * Parcel, and `value` gives the flags back as such a string. `set` and `setAll` return new
 * instances, so the index lists computed at construction stay consistent.
 */
package se.galriria.discgolf.domain.model

import android.os.Parcel
import android.os.Parcelable

data class PlayedHoles(
    private val arr: List<Boolean>
) : Parcelable {

    val value: String = this.arr.joinToString("", transform = ::bitToText)

    constructor(course: Course) : this(course.holes.map { false })

    /**
     * Any character other than '1' counts as unplayed, so "1x0" gives played, unplayed, unplayed.
     */
    constructor(playedHoles: String) : this(playedHoles.map { it == '1' })

    val playedIndexes = arr
        .mapIndexedNotNull { index, bit -> if (bit) index else null }

    val nonPlayedIndexes = arr
        .mapIndexedNotNull { index, bit -> if (bit) null else index }

    val playedHolesCount: Int = playedIndexes.size

    fun hasPlayedAllHoles(): Boolean {
        return playedIndexes.size == this.arr.size
    }

    fun hasPlayedAnyHole(): Boolean {
        return playedIndexes.isNotEmpty()
    }

    fun countPlayedHolesPar(course: Course): Int {
        return playedIndexes.sumOf(course::getPar)
    }

    operator fun get(index: Int): Boolean {
        // Indexes outside the list, including negative ones, read as unplayed instead of throwing.
        return arr.getOrElse(index) { false }
    }

    operator fun set(index: Int, value: Boolean): PlayedHoles {
        val copy = arr.toMutableList()
        // Unlike get, an index outside the list throws here.
        copy[index] = value
        return PlayedHoles(copy)
    }

    fun hasPlayed(index: Int) = playedIndexes.contains(index)

    fun getFirstNonPlayedHole(offset: Int): Int {
        // Checks holes in order starting at offset and wrapping past the end: with flags
        // [false,true,true,true] and offset 2 it checks 2, 3, 0 and returns 0. If all are played,
        // or the list is empty, it returns offset.
        return arr.indices
            .find { !this.arr[(it + offset) % this.arr.size] }
            ?.let { (it + offset) % this.arr.size }
            ?: offset
    }

    /**
     * Same wrapped order but keeps the last match: flags [true,true,false] with offset 1 give
     * order 1, 2, 0, so 0.
     */
    fun getLastPlayedHole(offset: Int): Int {
        return arr.indices
            .findLast { this.arr[(it + offset) % this.arr.size] }
            ?.let { (it + offset) % this.arr.size }
            ?: offset
    }

    fun setAll(it: Boolean): PlayedHoles {
        return PlayedHoles(this.arr.map { _ -> it })
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so createFromParcel knows how many ints to read back.
        parcel.writeInt(arr.size)
        arr.forEach { bit ->
            parcel.writeInt(if (bit) 1 else 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PlayedHoles> = object : Parcelable.Creator<PlayedHoles> {
            override fun createFromParcel(parcel: Parcel): PlayedHoles {
                val arr = MutableList(parcel.readInt()) {
                    // Any nonzero int reads back as played.
                    parcel.readInt() != 0
                }
                return PlayedHoles(arr)
            }

            override fun newArray(size: Int): Array<PlayedHoles?> {
                return arrayOfNulls(size)
            }
        }

        private fun bitToText(bit: Boolean) = if (bit) "1" else "0"
    }
}
