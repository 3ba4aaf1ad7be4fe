/*
 * Holds a course group as an immutable value that Android can pass between components in a Parcel:
 * id, names, two dates, GPS location, country and state, a course count and a list of hole counts.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order, because a
 * Parcel stores values by position, not by name. The companion also gives a lazily built default
 * instance and length limits for names and info text.
 */
package se.galriria.discgolf.domain.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList
import java.util.Date

import se.galriria.discgolf.domain.location.CountryAndState

data class CourseGroup(
        val id: Long,
        val name: String,
        val secondaryName: String,
        val created: Date,
        val updated: Date,
        val location: GpsLocation,
        val countryAndState: CountryAndState,
        val courseCount: Int,
        val holeCount: List<Int>) : Parcelable {

    companion object {
        const val NAME_MIN_LENGTH = 2
        const val NAME_MAX_LENGTH = 100
        const val INFO_MAX_LENGTH = 10000

        private fun createDefault(): CourseGroup {
            return CourseGroup(
                    0,
                    "Course Group",
                    "Stockholm",
                    Date(System.currentTimeMillis()),
                    Date(System.currentTimeMillis()),
                    GpsLocation.UNDEFINED_LOCATION,
                    CountryAndState(0, 0),
                    0,
                    emptyList())
        }

        /**
         * lazy defers createDefault until first
         * access. One instance is then shared, and its dates keep the time of that first access.
         */
        val DEFAULT: CourseGroup by lazy { createDefault() }

        @JvmField
        val CREATOR: Parcelable.Creator<CourseGroup> = object : Parcelable.Creator<CourseGroup> {

            override fun createFromParcel(parcel: Parcel): CourseGroup {

                val id = parcel.readLong()
                // Reads follow writeToParcel's order exactly: id, the two strings, the two
                // serialized dates, location, country and state, course count, then the hole list.
                val name = parcel.readString()!!
                val secondaryName = parcel.readString()!!
                val created = parcel.readSerializable() as Date
                val updated = parcel.readSerializable() as Date
                val location = GpsLocation.createFromParcel(parcel)
                val countryAndState = CountryAndState.CREATOR.createFromParcel(parcel)

                val courseCount = parcel.readInt()
                // The list arrives as its size followed by its elements, so holes [9, 18] are read
                // as 2, 9, 18 and the loop reads exactly two ints.
                val holeCountSize = parcel.readInt()
                val holeCount = ArrayList<Int>(holeCountSize)
                for (i in 0 until holeCountSize) {
                    holeCount.add(parcel.readInt())
                }

                return CourseGroup(id, name, secondaryName, created, updated, location, countryAndState, courseCount, holeCount)
            }

            override fun newArray(size: Int): Array<CourseGroup?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(secondaryName)
        parcel.writeSerializable(created)
        parcel.writeSerializable(updated)
        location.writeToParcel(parcel, flags)
        countryAndState.writeToParcel(parcel, flags)
        parcel.writeInt(courseCount)

        // The size goes first so the reader knows how many ints follow; an empty list writes only
        // 0.
        parcel.writeInt(holeCount.size)
        holeCount.forEach {
            parcel.writeInt(it)
        }
    }
}

/**
 * Any id other than 0 counts as a server id, so DEFAULT, built with id 0, returns false.
 */
fun CourseGroup.hasServerId(): Boolean = id != 0L
