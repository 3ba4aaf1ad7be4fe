package se.galriria.discgolf.model

interface SyncableObject : DatabaseObject {
  val active: Boolean

  /**
   * NO_GID (0) when there is no server id.
   */
  val serverId: Long

  val synced: Boolean
}
