package se.galriria.discgolf.game.create

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.GameType

/** Picks the game type; the screen that shows it (its parent fragment) gets the pick. */
class GameTypeDialog : DialogFragment() {

    interface Listener {
        fun onGameTypeSelected(gameType: GameType)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val names = GAME_TYPE_NAMES.map { getString(it) }.toTypedArray()
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.game_type)
            .setItems(names) { _, which -> (parentFragment as Listener).onGameTypeSelected(GameType.entries[which]) }
            .create()
    }

    companion object {
        /** The game types' names, in the order of GameType. */
        val GAME_TYPE_NAMES = listOf(
            R.string.game_type_stroke_play, R.string.game_type_match_play, R.string.game_type_bogey_play,
            R.string.game_type_stableford, R.string.game_type_modified_stableford,
        )
    }
}

/** Asks whether to save the edited game before leaving; no leaves without saving. */
class SaveBeforeExitDialog : DialogFragment() {

    interface Listener {
        fun saveGame()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.save_before_exit)
            .setPositiveButton(R.string.save) { _, _ -> (parentFragment as Listener).saveGame() }
            .setNegativeButton(R.string.discard) { _, _ -> requireParentFragment().findNavController().popBackStack() }
            .create()
}
