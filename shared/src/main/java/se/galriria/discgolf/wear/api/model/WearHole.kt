/*
 * Describes one hole: its par and optional tee, basket and distance, sent through
 * kotlinx.serialization or as a Parcelable. Each nullable field is parceled as an int flag, 0 for
 * absent and 1 for present, followed by the value only when present.
 */
package se.galriria.discgolf.wear.api.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WearHole(
	@SerialName("p")
	val par: Int,
	@SerialName("s")
	var tee: WearLocation? = null,
	@SerialName("e")
	var basket: WearLocation? = null,
	@SerialName("d")
	val distance: Float? = null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(par)
		// Copying the var into a local lets the null check smart-cast it for the call below.
		val tee = this.tee
		if (tee == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			tee.writeToParcel(dest, flags)
		}
		val basket = this.basket
		if (basket == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			basket.writeToParcel(dest, flags)
		}
		val distance = this.distance
		if (distance == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeFloat(distance)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<WearHole> = Creator()
	}

	class Creator : Parcelable.Creator<WearHole> {
		override fun createFromParcel(source: Parcel): WearHole {
			val par = source.readInt()
			val tee = source.readInt().let { if (it == 0) null else WearLocation.CREATOR.createFromParcel(source) }
			val basket = source.readInt().let { if (it == 0) null else WearLocation.CREATOR.createFromParcel(source) }
			// For example, a distance of 120.5 is read as flag 1 then the float 120.5, while null
			// is read as flag 0 with no float after it.
			val distance = source.readInt().let { if (it == 0) null else source.readFloat() }
			return WearHole(par, tee, basket, distance)
		}

		override fun newArray(size: Int): Array<WearHole?> {
			return arrayOfNulls(size)
		}
	}
}
