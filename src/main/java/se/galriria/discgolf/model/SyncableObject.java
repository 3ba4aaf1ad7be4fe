package se.galriria.discgolf.model;

public interface SyncableObject extends DatabaseObject {
  boolean getActive();

  /**
   * Returns NO_GID (0) when there is no server id.
   */
  long getServerId();

  boolean getSynced();
}
