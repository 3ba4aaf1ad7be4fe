package se.galriria.discgolf.map

import android.content.Context
import se.galriria.discgolf.ui.theme.colors.PlayerColors

/** Loads the colours the maps draw with. */
object MapPalette {
    fun applyPalette(context: Context) = PlayerColors.load(context)
}
