package se.galriria.discgolf.model

/**
 * id is NO_ID (0) while the object is unsaved.
 */
interface DatabaseObject {
  val id: Long
}
