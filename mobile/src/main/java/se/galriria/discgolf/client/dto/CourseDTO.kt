/*
 * Holds a course and its holes for kotlinx.serialization, with most properties renamed to short
 * wire keys. Fields with defaults may be left out of the input.
 */
package se.galriria.discgolf.client.dto

import java.util.Date

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CourseDTO(
    @SerialName("id") val serverId: Long,
    @SerialName("gid") val groupId: Long,
    @Contextual val created: Date,
    @Contextual val updated: Date,
    @SerialName("prv") val isPrivate: Boolean = false,
    @SerialName("flg") val isInappropriate: Boolean = false,
    val name: String,
    @SerialName("i1") val info: String? = null,
    @SerialName("i2") val info2: String? = null,
    @SerialName("pos") val location: GpsLocationDTO? = null,
    val country: Int,
    val state: Int? = null,
    val holes: List<HoleDTO>
)
