package se.galriria.discgolf.player.stats

import android.content.DialogInterface
import android.os.Bundle
import androidx.navigation.NavArgs
import se.galriria.discgolf.map.BaseMapFragment
import se.galriria.discgolf.model.Game

/** The throws map's argument: the game whose throws are drawn. */
class ThrowsMapArgs(val game: Game) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) = ThrowsMapArgs(bundle.getParcelable("game")!!)
    }
}

/** The player legend's check boxes: the dialog keeps the choices, the map then shows only the chosen players. */
class PlayerSelectionListener(private val map: BaseMapFragment) : DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(dialog: DialogInterface, which: Int, isChecked: Boolean) = map.updateVisibility()
}

object DialogClickListeners {
    /** Closes the dialog. */
    val oKListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
}
