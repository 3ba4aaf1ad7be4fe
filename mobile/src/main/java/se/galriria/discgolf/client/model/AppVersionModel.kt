/*
 * Pairs a current and a min version number, both Long.
 */
package se.galriria.discgolf.client.model

data class AppVersionModel(val current: Long, val min: Long)
