package app.modules.discgolf.player.edit

import android.os.Bundle
import androidx.navigation.NavArgs
import se.galriria.discgolf.model.Player

/** The player to edit; none creates a new one. */
data class EditPlayerFragmentArgs(val player: Player? = null) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) = EditPlayerFragmentArgs(bundle.getParcelable("player"))
    }
}
