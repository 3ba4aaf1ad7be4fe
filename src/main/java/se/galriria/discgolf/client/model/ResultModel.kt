package se.galriria.discgolf.client.model

import com.google.gson.annotations.SerializedName

/**
 * extResults and throwingLocations may be null. playerId and results are declared non-null.
 */
data class ResultModel(
        @SerializedName("playerId") val playerId: Long,
        @SerializedName("results") val results: String,
        @SerializedName("extResults") val extResults: String?,
        @SerializedName("throwingLocations") val throwingLocations: String?
)
