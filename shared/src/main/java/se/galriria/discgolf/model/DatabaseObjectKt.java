/*
 * An object counts as saved when its id is not NO_ID, which is zero.
 */
package se.galriria.discgolf.model;

public final class DatabaseObjectKt {
  public static final long NO_ID = 0;

  public static final <T extends DatabaseObject> boolean isSaved(T it) {
    return it.getId() != NO_ID;
  }
}
