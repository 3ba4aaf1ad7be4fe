package se.galriria.utils.ui

import android.text.SpannedString

/** A formatter of plain text, as a formatter of styled text. */
class SpannableStringFormatter(private val formatter: () -> String) : () -> SpannedString {
    override fun invoke() = SpannedString(formatter())
}
