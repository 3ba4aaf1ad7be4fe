/*
 * Carries a course being edited, along with its holes, so it can travel inside an Android Parcel.
 * writeToParcel flattens every field in one fixed order. Reading is left to the shared
 * ParcelableCreator, which must consume the values in that same sequence.
 */
package se.galriria.discgolf.courses.ui.edit.course.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import parcel.ParcelableCreator
import se.galriria.discgolf.domain.model.GpsLocation

data class EditableCourse(
    val id: Long,
    val serverId: Long,
    val originalId: Long,
    val groupId: Long,
    val isActive: Boolean,
    val isPrivate: Boolean,
    val isInappropriate: Boolean,
    val name: String,
    val info: String,
    val info2: String,
    val created: Date,
    val updated: Date,
    val country: Int,
    val state: Int,
    val location: GpsLocation,
    val holes: List<EditableHole>
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(serverId)
        dest.writeLong(originalId)
        dest.writeLong(groupId)
        // Booleans go out as ints, 1 for true and 0 for false.
        dest.writeInt(if (isActive) 1 else 0)
        dest.writeInt(if (isPrivate) 1 else 0)
        dest.writeInt(if (isInappropriate) 1 else 0)
        dest.writeString(name)
        dest.writeString(info)
        dest.writeString(info2)
        dest.writeSerializable(created)
        dest.writeSerializable(updated)
        dest.writeInt(country)
        dest.writeInt(state)
        dest.writeParcelable(location, flags)
        // The count tells a reader how many hole records follow. Each hole then writes its fields
        // inline, with no class name header, unlike location above.
        dest.writeInt(holes.size)
        holes.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        // Shared creator; the argument selects the type it creates.
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<EditableCourse> = ParcelableCreator(1) as Parcelable.Creator<EditableCourse>
    }
}
