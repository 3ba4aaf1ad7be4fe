/*
 * Builds a Player from an Android contact by reading its display name, first phone and first email
 * through the ContentResolver. Each lookup goes through one shared query helper that reads the
 * first matching row. The helper falls back to an empty string, so a contact with no phone or
 * email still yields a player.
 */
package se.galriria.discgolf.data;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.UUID;

import timber.log.Timber;

import se.galriria.discgolf.model.Player;

public final class ContactsAPI {
  private final ContentResolver contentResolver;

  public ContactsAPI(final ContentResolver contentResolver) {
    this.contentResolver = contentResolver;
  }

  private String getDisplayName(final String contactId) {
    final Uri uri = ContactsContract.Contacts.CONTENT_URI;
    final String displayName = query(uri, "_id = ?", new String[]{contactId}, "display_name");
    Timber.d("Found name: %s", displayName);

    return displayName;
  }

  private String getPrimaryEmail(final String contactId) {
    final Uri uri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
    final String email = query(uri, "contact_id = ?", new String[]{contactId}, "data1");
    Timber.d("Found email: %s", email);

    return email;
  }

  private String getPrimaryPhone(final String contactId) {
    final Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    final String phone = query(uri, "contact_id = ?", new String[]{contactId}, "data1");
    Timber.d("Found phone: %s", phone);

    return phone;
  }

  /**
   * Reads the named column of the first row only. The cursor is closed in finally even when
   * getString throws. A null cursor or no matching row gives an empty string.
   */
  private String query(final Uri uri, final String selection, final String[] selectionArgs, final String column) {
    Cursor cursor = null;
    try {
      cursor = contentResolver.query(uri, null, selection, selectionArgs, null);
      if (cursor != null && cursor.moveToFirst()) {
        return cursor.getString(cursor.getColumnIndex(column));
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return "";
  }

  public final Player createPlayer(final String contactId) {
    // A new random UUID is made on each call, so calling twice for one contact gives two players
    // with different ids.
    return new Player(0, 0, true, false, getDisplayName(contactId), getPrimaryPhone(contactId), getPrimaryEmail(contactId), "", UUID.randomUUID().toString(), contactId, null, null);
  }
}
