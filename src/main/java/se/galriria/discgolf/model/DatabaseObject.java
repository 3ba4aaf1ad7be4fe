package se.galriria.discgolf.model;

/**
 * getId returns NO_ID (0) while the object is unsaved.
 */
public interface DatabaseObject {
  long getId();
}
