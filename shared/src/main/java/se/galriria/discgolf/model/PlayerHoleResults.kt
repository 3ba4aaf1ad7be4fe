/*
 * Pairs one player with that player's per-hole results and carries both across Android parcels.
 * The parcel format is just the player's fields followed by the results' fields, so writeToParcel
 * and CREATOR depend on that order. create builds fresh results for a course's holes through
 * HoleResults.createFrom.
 */
package se.galriria.discgolf.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class PlayerHoleResults(
    val player: Player,
    val holeResults: HoleResults,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayerHoleResults> {
            override fun createFromParcel(parcel: Parcel): PlayerHoleResults {
                // Reads the player first and then the hole results, the same order writeToParcel
                // wrote them in. Swapping either side would make each nested creator read the
                // other's bytes.
                return PlayerHoleResults(
                    player = Player.CREATOR.createFromParcel(parcel),
                    holeResults = HoleResults.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<PlayerHoleResults?> {
                return arrayOfNulls(size)
            }
        }

        fun create(player: Player, holes: List<Hole>): PlayerHoleResults {
            return PlayerHoleResults(player = player, holeResults = HoleResults.createFrom(holes))
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        player.writeToParcel(parcel, flags)
        holeResults.writeToParcel(parcel, flags)
    }

    override fun describeContents() = 0
}
