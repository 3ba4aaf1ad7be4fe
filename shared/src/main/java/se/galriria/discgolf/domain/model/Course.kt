/*
 * An immutable course and its holes, with the course-level par, distance, map and location worked
 * out from those holes. The class writes and reads itself field by field as a Parcelable, and
 * compareTo orders course lists by name and then by recency. par and holeCount are computed from
 * holes each time an instance is built, including through copy and createFromParcel. They are not
 * constructor parameters, so they take no part in equals, hashCode or the parcel.
 */
package se.galriria.discgolf.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import java.util.Date

data class Course(
        override val id: Long = NO_ID,
        override val serverId: Long = NO_SERVER_ID,
        val groupId: Long = 0L,
        val originalId: Long = 0L,
        override val active: Boolean = true,
        override val synced: Boolean = false,
        val priv: Boolean = false,
        val inappropriate: Boolean = false,
        val name: String = "",
        val created: Date = Date(System.currentTimeMillis()),
        val updated: Date = Date(System.currentTimeMillis()),
        val info: String? = null,
        val info2: String? = null,
        val country: Int = 0,
        val state: Int = 0,
        val location: GpsLocation = GpsLocation.UNDEFINED_LOCATION,
        val holes: List<Hole> = emptyList()) : DatabaseObject, SyncableObject, Comparable<Course>, Parcelable {

    /**
     * Summed from the hole pars at construction; a course with no holes has par 0.
     */
    val par: Int = holes.calcPar()
    val holeCount: Int = holes.size

    companion object {
        const val NAME_MIN_LENGTH = 2
        const val NAME_MAX_LENGTH = 100
        const val INFO_MAX_LENGTH = 10000

        const val MIN_HOLES = 1
        const val MAX_HOLES = 50
        const val DEFAULT_HOLE_COUNT = 18

        @JvmField
        val CREATOR: Parcelable.Creator<Course> = object : Parcelable.Creator<Course> {

            // Reads the fields in exactly the order writeToParcel writes them, so a change on one
            // side must be made on the other. Booleans travel as 1 or 0, the location is inline,
            // and the holes follow their count.
            override fun createFromParcel(parcel: Parcel): Course {

                val id = parcel.readLong()
                val serverId = parcel.readLong()
                val groupId = parcel.readLong()
                val originalId = parcel.readLong()
                val active = parcel.readInt() != 0
                val synced = parcel.readInt() != 0
                val priv = parcel.readInt() != 0
                val inappropriate = parcel.readInt() != 0
                val name = parcel.readString()!!
                val created = parcel.readSerializable() as Date
                val updated = parcel.readSerializable() as Date
                val info = parcel.readString()
                val info2 = parcel.readString()
                val country = parcel.readInt()
                val state = parcel.readInt()
                val location = GpsLocation.createFromParcel(parcel)

                val holesSize = parcel.readInt()
                val holes = ArrayList<Hole>(holesSize)
                for (i in 0 until holesSize) {
                    holes.add(Hole.CREATOR.createFromParcel(parcel))
                }

                return Course(id, serverId, groupId, originalId, active, synced, priv, inappropriate, name, created, updated, info, info2, country, state, location, holes)
            }

            override fun newArray(size: Int): Array<Course?> = arrayOfNulls(size)
        }
    }

    /**
     * Compares names ignoring case; when names match ignoring case, the more recently updated
     * course comes first. Example: "ekeby" updated today sorts before "Ekeby" updated last week.
     */
    override fun compareTo(other: Course): Int {

        if (!name.equals(other.name, true)) {
            return name.compareTo(other.name, true)
        }

        return other.updated.compareTo(updated)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeLong(id)
        parcel.writeLong(serverId)
        parcel.writeLong(groupId)
        parcel.writeLong(originalId)
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeInt(if (synced) 1 else 0)
        parcel.writeInt(if (priv) 1 else 0)
        parcel.writeInt(if (inappropriate) 1 else 0)
        parcel.writeString(name)
        parcel.writeSerializable(created)
        parcel.writeSerializable(updated)
        parcel.writeString(info)
        parcel.writeString(info2)
        parcel.writeInt(country)
        parcel.writeInt(state)
        location.writeToParcel(parcel, flags)

        // The count goes first, so that createFromParcel knows how many Hole records follow.
        parcel.writeInt(holes.size)
        holes.forEach {
            it.writeToParcel(parcel, flags)
        }
    }
}

/**
 * Sums the course par of each index in playedHoles.playedIndexes; an index beyond holes throws in
 * getPar.
 */
fun Course.calcPar(playedHoles: PlayedHoles): Int {
    return playedHoles.playedIndexes.sumOf { holeIndex ->
        getPar(holeIndex)
    }
}

fun Course.calcPar(): Int {
    return holes.calcPar()
}

fun Course.getPar(index: Int): Int {
    return holes[index].par
}

fun Course.calcDistance(): Float {
    return holes.calcDistance()
}

/**
 * Hole numbers counted from 1: an 18-hole course gives 1..18, and a course with no holes gives the
 * empty range 1..0.
 */
fun Course.getHoleRange(): IntRange {
    return IntRange(1, holeCount)
}

/**
 * Needs both tee and basket set on every hole; a course with no holes gives true, as all does on
 * an empty list.
 */
fun Course.hasFullMap(): Boolean {
    return holes.all { hole ->
        hole.start.isSet && hole.end.isSet
    }
}

fun Course.hasMap(): Boolean {
    return holes.any { it.start.isSet || it.end.isSet }
}

fun Course.hasLocation(): Boolean = location.isSet

// Prefers the first hole start that is set, then the first hole end that is set.
fun Course.calculateLocation(): GpsLocation {
    return holes.firstOrNull { it.start.isSet }?.start
        ?: holes.firstOrNull { it.end.isSet }?.end
        ?: GpsLocation.UNDEFINED_LOCATION
}

/**
 * Uses the course's own location when it is set and in range, and otherwise falls back to the hole
 * points.
 */
fun Course.getOrCalculateLocation(): GpsLocation {
    return location.sanitized() ?: calculateLocation()
}

/**
 * Meters to the nearest tee or basket of any hole; Float.MAX_VALUE when there are no holes or no
 * hole has a point set.
 */
fun Course.distFrom(location: GpsLocation): Float {
    return holes.map { it.distFrom(location) }.minOrNull() ?: Float.MAX_VALUE
}
