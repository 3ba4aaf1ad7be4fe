/*
 * Holds a latitude and longitude as Long values, sent under keys a and o or as a Parcelable of two
 * longs. writeToParcel and createFromParcel must keep latitude before longitude, since the parcel
 * carries no field names.
 */
package se.galriria.discgolf.wear.api.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WearLocation(
	@SerialName("a")
	val latitude: Long,
	@SerialName("o")
	val longitude: Long
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeLong(latitude)
		dest.writeLong(longitude)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<WearLocation> = Creator()
	}

	class Creator : Parcelable.Creator<WearLocation> {
		override fun createFromParcel(source: Parcel): WearLocation {
			val latitude = source.readLong()
			val longitude = source.readLong()
			return WearLocation(latitude, longitude)
		}

		override fun newArray(size: Int): Array<WearLocation?> {
			return arrayOfNulls(size)
		}
	}
}
