/*
 * Holds one round on a course: the players' per-hole results, which holes are played, the scoring
 * format and the sync state. The secondary constructors build unsaved games, and compareTo orders
 * the newest first. Parceling is written by hand, so writeToParcel and createFromParcel must keep
 * the same field order.
 */
package se.galriria.discgolf.model

import kotlinx.parcelize.parcelableCreator
import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.util.Date

@SuppressLint("ParcelCreator")
data class Game(
    override val id: Long = 0L,
    override val serverId: Long = 0L,
    override val active: Boolean = true,
    override val synced: Boolean = false,
    val created: Date = Date(),
    val updated: Date = Date(),

    // Currently index in the course as well
    val startingHoleIndex: Int = FIRST_HOLE_INDEX,

    val playedHoles: PlayedHoles = PlayedHoles(),
    val playerHoleResults: List<PlayerHoleResults> = listOf(),
    val type: GameType = GameType.StrokePlay,
    val isLocked: Boolean = false,
    val course: Course
) : DatabaseObject, SyncableObject, Parcelable, Comparable<Game> {

    /**
     * Builds an unsaved, active, unsynced game whose id and server id are 0 and which starts at
     * FIRST_HOLE_INDEX.
     */
    constructor(
        course: Course,
        created: Date = Date(),
        updated: Date = Date(),
        playedHoles: PlayedHoles = PlayedHoles(),
        playerHoleResults: List<PlayerHoleResults> = listOf(),
        type: GameType = GameType.StrokePlay,
        isLocked: Boolean = false,
    ) : this(
        id = 0L,
        serverId = 0L,
        active = true,
        synced = false,
        created = created,
        updated = updated,
        startingHoleIndex = FIRST_HOLE_INDEX,
        playedHoles = playedHoles,
        playerHoleResults = playerHoleResults,
        type = type,
        isLocked = isLocked,
        course = course
    )

    /**
     * Same as the constructor above, but the played holes come from PlayedHoles(course).
     */
    constructor(
        course: Course
    ) : this(
        course = course,
        playedHoles = PlayedHoles(course)
    )

    /**
     * Orders by updated time, newest first: a game updated later compares as smaller, and equal
     * times compare as 0.
     */
    override fun compareTo(other: Game): Int {
        return when {
            other.updated.time < updated.time -> -1
            other.updated.time == updated.time -> 0
            else -> 1
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each boolean is written as the int 1 or 0, and the result list is preceded by its size so
     * the reader knows how many entries follow.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(serverId)
        out.writeInt(if (active) 1 else 0)
        out.writeInt(if (synced) 1 else 0)
        out.writeSerializable(created)
        out.writeSerializable(updated)
        out.writeInt(startingHoleIndex)
        playedHoles.writeToParcel(out, flags)
        out.writeInt(playerHoleResults.size)
        playerHoleResults.forEach {
            it.writeToParcel(out, flags)
        }
        // The type is written by name; valueOf throws when reading a name that matches no
        // constant.
        out.writeString(type.name)
        out.writeInt(if (isLocked) 1 else 0)
        course.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<Game> {
        override fun createFromParcel(parcel: Parcel): Game {
            // Kotlin evaluates named arguments in their written order, so this list must stay in
            // the same sequence as the writes in writeToParcel.
            return Game(
                id = parcel.readLong(),
                serverId = parcel.readLong(),
                active = parcel.readInt() != 0,
                synced = parcel.readInt() != 0,
                created = parcel.readSerializable() as Date,
                updated = parcel.readSerializable() as Date,
                startingHoleIndex = parcel.readInt(),
                playedHoles = PlayedHoles.CREATOR.createFromParcel(parcel),
                playerHoleResults = List(parcel.readInt()) {
                    PlayerHoleResults.CREATOR.createFromParcel(parcel)
                },
                type = GameType.valueOf(parcel.readString()!!),
                isLocked = parcel.readInt() != 0,
                course = parcelableCreator<Course>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Game?> {
            return arrayOfNulls(size)
        }
    }
}
