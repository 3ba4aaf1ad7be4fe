package se.galriria.discgolf.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import v2.SyncAction

/**
 * The short serial names are the stored format, so renaming one breaks decoding of data already
 * saved.
 */
@Serializable
@Parcelize
data class HoleResults(
    @SerialName("r") val results: List<Result> = listOf(),
) : Parcelable {

    @Serializable
    @Parcelize
    data class Result(
        @SerialName("p") val par: Int = 0,
        @SerialName("ob") val outOfBounds: Int = 0,
        @SerialName("ch") val circleHit: Boolean = false,
        @SerialName("c1") val insidePutt: Boolean = false,
        @SerialName("c2") val outsidePutt: Boolean = false,
        @SerialName("b") val bullseye: Boolean = false,
        @SerialName("hz") val hazard: Int = 0,
        @SerialName("v") val verified: Boolean = false,
        @SerialName("t") val throwingLocations: ThrowingLocations = ThrowingLocations(),
    ) : Parcelable

    companion object {
        /**
         * Builds one result per hole in the same order, copying only par; an empty list gives no
         * results.
         */
        fun createFrom(holes: List<Hole>) = HoleResults(
            results = holes.map { hole ->
                Result(
                    par = hole.par,
                )
            }
        )

        /**
         * Malformed input throws instead of returning empty results.
         */
        fun parse(results: String): HoleResults {
            return SyncAction.jsonCodec.decodeFromString(HoleResults.serializer(), results)
        }
    }
}
