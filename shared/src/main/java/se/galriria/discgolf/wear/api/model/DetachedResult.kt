/*
 * Carries one player id with lists of ints and booleans, encoded by kotlinx.serialization under
 * short keys such as p and r.
 */
package se.galriria.discgolf.wear.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nothing checks that the lists have matching lengths.
 */
@Serializable
data class DetachedResult(
    @SerialName("p")  val playerId: Long,
    @SerialName("r")  val results: List<Int>,
    @SerialName("ob") val outOfBounds: List<Int>,
    @SerialName("ch") val circleHit: List<Boolean>,
    @SerialName("ip") val insidePutt: List<Boolean>,
    @SerialName("op") val outsidePutt: List<Boolean>,
    @SerialName("b")  val bullseye: List<Boolean>,
    @SerialName("h")  val hazard: List<Int>,
)
