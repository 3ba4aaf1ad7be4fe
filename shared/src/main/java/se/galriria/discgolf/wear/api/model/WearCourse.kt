/*
 * Carries a course and its ordered holes, sent through kotlinx.serialization under the one-letter
 * keys or as an Android Parcelable. writeToParcel writes id, name, hole count, then each hole;
 * Creator.createFromParcel reads them back in that same order, so the two methods must change
 * together.
 */
package se.galriria.discgolf.wear.api.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WearCourse(
	@SerialName("i")
	val id: Long,
	@SerialName("n")
	val name: String,
	@SerialName("h")
	val holes: List<WearHole>
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeLong(id)
		dest.writeString(name)
		// The count is written first because holes follow with no separator, so the reader needs
		// it to know how many holes to read.
		dest.writeInt(holes.size)
		holes.forEach { it.writeToParcel(dest, flags) }
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<WearCourse> = Creator()
	}

	class Creator : Parcelable.Creator<WearCourse> {
		override fun createFromParcel(source: Parcel): WearCourse {
			val id = source.readLong()
			val name = source.readString()!!
			val holesCount = source.readInt()
			val holes = ArrayList<WearHole>(holesCount)
			repeat(holesCount) {
				holes.add(WearHole.CREATOR.createFromParcel(source))
			}
			return WearCourse(id, name, holes)
		}

		override fun newArray(size: Int): Array<WearCourse?> {
			return arrayOfNulls(size)
		}
	}
}
