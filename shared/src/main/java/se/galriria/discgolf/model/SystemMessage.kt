/*
 * Holds a message with a title from the server, which Gson fills from the JSON fields id, title
 * and message. It can also be passed between Android components as a parcel. Both parcel methods
 * use the order id, title, message.
 */
package se.galriria.discgolf.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class SystemMessage(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String,
    @SerializedName("message")
    val message: String
)  : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SystemMessage> {
            override fun createFromParcel(parcel: Parcel): SystemMessage {
                return SystemMessage(
                    id = parcel.readLong(),
                    title = parcel.readString()!!,
                    message = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SystemMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This write order must match the read order in CREATOR.
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(message)
    }

}
