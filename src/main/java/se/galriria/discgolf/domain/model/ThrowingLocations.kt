package se.galriria.discgolf.domain.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The default empty list lets serialized data without locations decode to an empty instance.
 */
@Serializable
@Parcelize
data class ThrowingLocations(val locations: List<GpsLocation> = emptyList()) : Parcelable {

    companion object {
        const val MAX_PLAYER_THROWS = 98
        /**
         * Built once on first use and shared by all callers.
         */
        val EMPTY by lazy { ThrowingLocations() }
    }
}
