package se.galriria.discgolf.discs.model

import android.graphics.Color
import android.os.Parcelable
import app.discgolf.modules.discs.model.Plastic
import kotlinx.parcelize.Parcelize

/**
 * A disc of the user's bag, as the phone keeps it: its kind, flight numbers, looks and whether it
 * is in the bag now (checked).
 */
@Parcelize
data class Disc(
    val id: Long = 0,
    val name: String = "",
    val plastic: Plastic? = null,
    val manufacturer: String = "",
    val plasticName: String = "",
    val weight: Int? = null,
    val speed: Int? = null,
    val glide: Int? = null,
    val turn: Int? = null,
    val fade: Int? = null,
    val color: Int = Color.GRAY,
    val notes: String = "",
    val tags: String = "",
    val checked: Boolean = true,
    val photoUri: String? = null,
    val photoPath: String? = null,
) : Parcelable {
    /** The kind the list groups the discs by. */
    val type: Plastic?
        get() = plastic
}
