/*
 * Serializable transfer shape of a course group; both dates need a contextual serializer, and the
 * JSON key "count" fills courseCount.
 */
package se.galriria.discgolf.client.dto

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class CourseGroupDTO
/**
 * location and state have defaults, so input that omits them decodes to null and 0.
 */
constructor(
    val id: Long,
    val name: String,
    val secondaryName: String,
    @Contextual val created: Date,
    @Contextual val updated: Date,
    val location: GpsLocationDTO? = null,
    val country: Int,
    val state: Int = 0,
    @SerialName(value = "count") val courseCount: Int,
    val holeCount: List<Int>
)
