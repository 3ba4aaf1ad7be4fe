/*
 * Carries one hole of a course being edited and flattens it into an Android Parcel in a fixed
 * field order, which the shared ParcelableCreator must read back in the same order. EditableCourse
 * calls writeToParcel directly for each of its holes.
 */
package se.galriria.discgolf.courses.ui.edit.course.models

import android.os.Parcel
import android.os.Parcelable
import initializers.Initializer
import java.util.UUID
import parcel.ParcelableCreator
import se.galriria.discgolf.domain.model.GpsLocation
import util.Factories

data class EditableHole(
    val id: Long,
    val par: Int,
    val name: String,
    val info: String,
    val info2: String,
    val start: GpsLocation,
    val end: GpsLocation,
    val distance: String,
    val isExpanded: Boolean,
    val key: UUID
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt(par)
        dest.writeString(name)
        dest.writeString(info)
        dest.writeString(info2)
        // Start and end are written as nested Parcelables, each preceded by its class name.
        dest.writeParcelable(start, flags)
        dest.writeParcelable(end, flags)
        dest.writeString(distance)
        dest.writeInt(if (isExpanded) 1 else 0)
        dest.writeSerializable(key)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        // Shared creator; the argument selects the type it creates.
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<EditableHole> = ParcelableCreator(2) as Parcelable.Creator<EditableHole>

        /**
         * Exposed as a static field for Java callers.
         */
        @JvmField
        val initialValue = Factories.create(Initializer(0))
    }
}
