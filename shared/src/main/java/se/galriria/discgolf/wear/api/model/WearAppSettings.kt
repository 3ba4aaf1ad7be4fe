/*
 * Wear app settings: a paying flag plus a version code and name, under one-letter JSON keys.
 */
package se.galriria.discgolf.wear.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only "p" must be present when decoding; a missing version code becomes 0 and a missing name
 * becomes null.
 */
@Serializable
data class WearAppSettings(
    @SerialName("p") val isPaying: Boolean,
    @SerialName("c") val wearappVersionCode: Int = 0,
    @SerialName("n") val wearappVersionName: String? = null
)
