/*
 * Models a disc golf disc as an immutable record that carries a `DatabaseObject` id and can be
 * sent through Android Parcels, plus helpers for color, uuid-insensitive equality, thumbnail paths
 * and preview instances. `writeToParcel` and `Creator.createFromParcel` must handle fields in
 * exactly the same order. Each nullable field is written as an int presence flag followed by the
 * value only when the flag is 1. Android rebuilds instances through the static `CREATOR`.
 */
package se.galriria.discgolf.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import java.util.UUID

data class Disc(
    override val id: Long = NO_ID,
    val uuid: String = UUID.randomUUID().toString(),
    val name: String = "",
    val inBag: Boolean = false,
    val type: Type? = null,
    val speed: Int? = null,
    val glide: Int? = null,
    val turn: Float? = null,
    val fade: Float? = null,
    val weight: Int? = null,
    val color: Int = DEFAULT_COLOR,
    val brand: String = "",
    val plastic: String = "",
    val notes: String = ""
) : DatabaseObject, Parcelable {
    enum class Type {
        Driver,
        Fairway,
        Midrange,
        Putter;
    }

    class Creator : Parcelable.Creator<Disc> {
        override fun createFromParcel(parcel: Parcel): Disc {
            // Arguments are read in the order `writeToParcel` writes them. Each `readInt() == 0`
            // check consumes a presence flag and skips the value read, so the next read stays
            // aligned. The `!!` calls rely on the writer always writing non-null strings.
            return Disc(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Type.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Disc?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(uuid)
        dest.writeString(name)
        // Booleans travel as an int and are read back as `!= 0`.
        dest.writeInt(if (inBag) 1 else 0)

        // Nullable fields are preceded by a presence flag (1 = present, 0 = null).
        type?.let {
            dest.writeInt(1)
            // The enum is written by name and restored with `Type.valueOf`, so the constant names
            // must match on both sides.
            dest.writeString(it.name)
        } ?: dest.writeInt(0)

        speed?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        glide?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        turn?.let {
            dest.writeInt(1)
            dest.writeFloat(it)
        } ?: dest.writeInt(0)

        fade?.let {
            dest.writeInt(1)
            dest.writeFloat(it)
        } ?: dest.writeInt(0)

        weight?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        dest.writeInt(color)
        dest.writeString(brand)
        dest.writeString(plastic)
        dest.writeString(notes)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Disc> = Creator()

        internal val DEFAULT_COLOR = Color.Transparent.toArgb()
        val SPEED_RANGE = 1..15
        val GLIDE_RANGE = 1..7
        val TURN_RANGE = -5f..1f
        val FADE_RANGE = 0f..5f
        val WEIGHT_RANGE = 100..200

        /**
         * This is created on first access and then shared. Its uuid is the empty string rather
         * than random, so every access returns one stable value.
         */
        val NONE: Disc by lazy { Disc(uuid = "") }
    }
}

/**
 * A disc whose chosen color equals `DEFAULT_COLOR` is treated as having no color.
 */
val Disc.hasColor get() = color != Disc.DEFAULT_COLOR

fun Disc.getColor(): Color = Color(color)

// Compares two discs while ignoring their uuid.
fun Disc.isEqualTo(other: Disc) = copy(uuid = "") == other.copy(uuid = "")
/**
 * For accountUUID "a" and uuid "b", this yields "user/a/disc/b/thumb.jpeg".
 */
fun Disc.getThumbPath(accountUUID: String) = "user/${accountUUID}/disc/${uuid}/thumb.jpeg"

/**
 * Each call gets a new random uuid, so two previews built with the same arguments are not `==`,
 * but `isEqualTo` returns true for them.
 */
fun discPreview(
    name: String = "Disc 1",
    type: Disc.Type? = Disc.Type.Driver,
    speed: Int? = 12,
    glide: Int? = 6,
    turn: Float? = -2.0f,
    fade: Float? = 1.0f,
    weight: Int? = 170,
) = Disc(
    name = name,
    type = type,
    speed = speed,
    glide = glide,
    turn = turn,
    fade = fade,
    weight = weight,
)
