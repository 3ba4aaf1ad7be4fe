/*
 * An object has a server id when its server id is not NO_GID, which is zero.
 */
package se.galriria.discgolf.model;

public final class SyncableObjectKt {
  public static final long NO_GID = 0;

  public static final <T extends SyncableObject> boolean hasServerId(T it) {
    return it.getServerId() != NO_GID;
  }
}
