/*
 * Gives stored models an id; NO_ID, 0, means not yet saved.
 */
package se.galriria.discgolf.domain.model

interface DatabaseObject {
    val id: Long
}

const val NO_ID = 0L

val <T : DatabaseObject> T.isSaved get(): Boolean = id != NO_ID
