package se.galriria.discgolf.model;

import kotlin.text.StringsKt;

public final class PlayerKt {
  /**
   * Builds the path user/A/player/B/image.jpeg from accountUUID A and image uuid B, which are
   * inserted unchecked.
   */
  public static final String getImagePath(final Player it, final String accountUUID) {
    return "user/" + accountUUID + "/player/" + it.getImageUuid() + "/image.jpeg";
  }

  public static final String getThumbPath(final Player it, final String accountUUID) {
    return "user/" + accountUUID + "/player/" + it.getImageUuid() + "/thumb.jpeg";
  }

  public static final boolean hasName(final Player it) {
    return !StringsKt.isBlank(it.getName());
    // Player does not allow name to be null
  }

  /**
   * Null, empty and whitespace-only values all count as no picture.
   */
  public static final boolean hasPicture(final Player it) {
    final String picture = it.getPicture();
    return !(picture == null || StringsKt.isBlank(picture));
  }

  public static final boolean hasThumb(final Player it) {
    final String thumb = it.getThumb();
    return !(thumb == null || StringsKt.isBlank(thumb));
  }
}
