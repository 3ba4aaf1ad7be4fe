/*
 * A server course has a location when GpsLocationKt.isSet accepts it.
 */
package se.galriria.discgolf.model;

public final class ServerCourseKt {
  public static final boolean hasLocation(final ServerCourse it) {
    return GpsLocationKt.isSet(it.getLocation());
  }
}
