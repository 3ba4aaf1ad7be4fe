/*
 * Holds one player as stored locally and synced with a server. Gson maps id to the JSON key
 * "clientId" and serverId to "id". The class is parcelled by hand, with writeToParcel and CREATOR
 * sharing one field order, and sorts by name ignoring case, then by local id.
 */
package se.galriria.discgolf.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.UUID

@SuppressLint("ParcelCreator")
data class Player (
  @SerializedName("clientId")
  override val id: Long = 0,

  @SerializedName("id")
  override val serverId: Long = 0,

  override val active: Boolean = true,

  override val synced: Boolean = false,

  val name: String = "",

  val phone: String = "",

  val email: String = "",

  val info: String = "",

  val imageUuid: String = UUID.randomUUID().toString(),

  val contactId: String? = null,

  val picture: String? = null,
  val thumb: String? = null
) : DatabaseObject, SyncableObject, Parcelable, Comparable<Player> {

  /**
   * takeIf turns an equal name comparison into null, so the Elvis falls back to comparing id; for
   * example, "anna" against "Anna" with ids 3 and 7 gives -1.
   */
  override fun compareTo(other: Player): Int = name.compareTo(other.name, ignoreCase = true).takeIf { it != 0 }
          ?: when {
            id < other.id -> -1
            id == other.id -> 0
            else -> 1
          }

  override fun describeContents() = 0

  /**
   * Each write here must match a read in createFromParcel in the same order and type; booleans go
   * out as 1 or 0.
   */
  override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
    writeLong(id)
    writeLong(serverId)
    writeInt(if (active) 1 else 0)
    writeInt(if (synced) 1 else 0)
    writeString(name)
    writeString(phone)
    writeString(email)
    writeString(info)
    writeString(imageUuid)
    writeString(contactId)
    writeString(picture)
    writeString(thumb)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Player> {

      // The !! reads expect non-null strings, which writeToParcel gives for these non-null fields.
      override fun createFromParcel(parcel: Parcel) = with(parcel) {
        Player(
            readLong(), // id
            readLong(), // serverId
            readInt() != 0, // active
            readInt() != 0, // synced
            readString()!!, // name
            readString()!!, // phone
            readString()!!, // email
            readString()!!, // info
            readString()!!, // imageUuid
            readString(), // contactId
            readString(), // picture
            readString()  // thumb
        )
      }
      override fun newArray(size: Int) = arrayOfNulls<Player>(size)
    }
  }
}
