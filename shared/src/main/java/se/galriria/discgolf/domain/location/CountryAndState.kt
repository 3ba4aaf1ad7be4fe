/*
 * Pairs a 1-based country id with a 1-based state id into the Countries and States lists. Equality
 * and hashing use the country and normalizedStateId, so the state only tells apart values of
 * country 236. toString turns the pair into a display name, and parceling writes and reads the two
 * ints in the same order.
 */
package se.galriria.discgolf.domain.location

import android.os.Parcel
import android.os.Parcelable
import regions.Countries
import regions.States

class CountryAndState(
    val countryId: Int,
    val stateId: Int,
    ) : Parcelable {

    // Only country 236 keeps its state; for every other country the state is ignored
    val normalizedStateId = if (countryId == 236) stateId else 0

    override fun toString(): String {
        val countryIndex = countryId - 1
        if (countryIndex >= 0 && countryIndex < Countries.getList().size) {
            // Country 236 is shown by its state name instead; for example, stateId 0 misses the
            // list and gives "State not set".
            if (countryId - 1 == 235) {
                return States.getList().getOrNull(stateId - 1)?.name ?: "State not set"
            }
            return Countries.getList().getOrNull(countryId - 1)?.name ?: "Not set"
        }
        return "Country not set"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CountryAndState
        if (countryId != other.countryId) return false
        return normalizedStateId == other.normalizedStateId
    }

    override fun hashCode(): Int {
        return 31 * countryId + normalizedStateId
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(countryId)
        // The raw stateId is written, and normalizedStateId is derived again when the object is
        // rebuilt.
        dest.writeInt(stateId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CountryAndState> {

        val countries by lazy { Countries.getList().map { it.name } }

        override fun createFromParcel(parcel: Parcel) =
            CountryAndState(
                countryId = parcel.readInt(),
                stateId = parcel.readInt()
            )

        override fun newArray(size: Int): Array<CountryAndState?> = arrayOfNulls(size)
    }


}
