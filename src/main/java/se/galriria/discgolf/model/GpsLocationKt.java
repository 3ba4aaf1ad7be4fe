package se.galriria.discgolf.model;

public final class GpsLocationKt {
  private static final long NO_ACCURACY = 0L;
  private static final long NO_LOCATION = 0L;
  /**
   * Coordinates and accuracy are stored as millionths, so 59329323 becomes 59.329323.
   */
  private static final double DIVIDER = 0.000001D;
  private static final long MULTIPLIER = 1000000L;

  /**
   * A location equal to UNDEFINED_LOCATION counts as not set.
   */
  public static final boolean isSet(final GpsLocation it) {
    return !it.equals(GpsLocation.Companion.getUNDEFINED_LOCATION());
  }

  public static final double getDecimalAccuracy(final GpsLocation it) {
    return it.getAccuracy() * DIVIDER;
  }

  public static final boolean getHasAccuracy(final GpsLocation it) {
    return it.getAccuracy() != NO_ACCURACY;
  }

  public static final double getDecimalLatitude(final GpsLocation it) {
    return it.getLatitude() * DIVIDER;
  }

  public static final double getDecimalLongitude(final GpsLocation it) {
    return it.getLongitude() * DIVIDER;
  }

  /**
   * Haversine distance in metres, which is 0 if either location is unset or both points coincide.
   */
  public static final float distFrom(final GpsLocation it, final GpsLocation l) {
    if (isSet(it) && isSet(l)) {
      final double lat1 = getDecimalLatitude(it);
      final double lng1 = getDecimalLongitude(it);
      final double lat2 = getDecimalLatitude(l);
      final double lng2 = getDecimalLongitude(l);

      final double earthRadius = 3958.75; // miles
      final double dLat = Math.toRadians(lat2 - lat1);
      final double dLng = Math.toRadians(lng2 - lng1);
      final double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
              Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                      Math.sin(dLng / 2) * Math.sin(dLng / 2);
      final double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
      final double dist = earthRadius * c;

      // Turns miles into metres, so 2 miles gives 3218.
      final int meterConversion = 1609;

      return (float) (dist * meterConversion);
    }

    return 0;
  }
}
