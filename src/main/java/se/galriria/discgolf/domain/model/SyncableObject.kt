package se.galriria.discgolf.domain.model

/**
 * Zero means no server id has been assigned.
 */
const val NO_SERVER_ID = 0L

/**
 * Any non-zero id counts as assigned, including negative ones.
 */
fun <T : SyncableObject> T.hasServerId(): Boolean = serverId != NO_SERVER_ID
