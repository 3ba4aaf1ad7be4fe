/*
 * Marks objects kept in sync with a server; a serverId equal to NO_SERVER_ID means none is
 * assigned.
 */
package se.galriria.discgolf.domain.model

interface SyncableObject : DatabaseObject {
    val active: Boolean
    val serverId: Long
    val synced: Boolean
}

const val NO_SERVER_ID = 0L

fun <T : SyncableObject> T.hasServerId(): Boolean = serverId != NO_SERVER_ID
