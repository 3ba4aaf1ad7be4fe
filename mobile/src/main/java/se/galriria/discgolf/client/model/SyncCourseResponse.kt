/*
 * Carries a course's id and clientId, plus an originalId that can be null.
 */
package se.galriria.discgolf.client.model

data class SyncCourseResponse(val id: Long, val clientId: Long, val originalId: Long?)
