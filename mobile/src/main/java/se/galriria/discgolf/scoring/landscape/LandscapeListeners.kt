/*
 * Listeners and view states for the landscape scorecard's table. A tap on a hole's header selects
 * that hole through the fragment's view model. A long press on a player's cell opens a number
 * picker, and Save stores the picked score by passing a changed game to updateGame. A runnable
 * scrolls the table to a header and does nothing once the fragment's view is gone. Each listener
 * keeps the fragment and reads its view model or binding only when the event happens.
 */
package se.galriria.discgolf.scoring.landscape

import android.view.View
import android.widget.NumberPicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.Hole
import se.galriria.discgolf.model.MAX_PLAYER_PAR
import se.galriria.discgolf.model.MIN_PLAYER_PAR
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.findPlayerHoleResults
import se.galriria.discgolf.model.getPar
import se.galriria.discgolf.model.indexOf
import se.galriria.discgolf.model.index
import se.galriria.discgolf.model.setPar
import se.galriria.discgolf.model.updatePlayerHole
import se.galriria.discgolf.scorecard.landscape.ScorecardLandscapeFragment

/** Where the landscape scorecard's table is: not built, being built, or built. */
sealed class ScorecardViewState

/**
 * Objects, so each state is a single value and a when over the sealed class can cover all three.
 */
object NotCreated : ScorecardViewState()

object Creating : ScorecardViewState()

object Created : ScorecardViewState()

/** Selects the hole whose column header was tapped. */
class HoleHeaderClickListener(private val fragment: ScorecardLandscapeFragment, private val holeIndex: Int) : View.OnClickListener {
    override fun onClick(v: View) = fragment.viewModel.selectHole(holeIndex)
}

/** Asks for the player's score on the hole, whose cell was long pressed, and stores it. */
class ScoreCellLongClickListener(
    private val fragment: ScorecardLandscapeFragment,
    private val game: Game,
    private val player: Player,
    private val hole: Hole,
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val picker = NumberPicker(fragment.requireContext()).apply {
            // The range is set before the value because the picker bounds a value to its current
            // range.
            minValue = MIN_PLAYER_PAR
            maxValue = MAX_PLAYER_PAR
            // Starts at the player's recorded score, or at the hole's par (e.g. 3) when the game
            // holds no results for the player.
            value = game.findPlayerHoleResults(player)?.getPar(hole.index) ?: hole.par
        }
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(fragment.getString(R.string.scorecard_player_hole, player.name, hole.number))
            .setView(picker)
            .setPositiveButton(R.string.save) { _, _ ->
                val current = fragment.viewModel.currentGame.value ?: game
                val index = current.indexOf(player)
                // The index is -1 when the player is no longer in the game; a locked game is left
                // as it is.
                if (index != -1 && !current.isLocked) {
                    fragment.viewModel.updateGame(current.updatePlayerHole(index, hole.index) { it.setPar(hole.index, picker.value) })
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        // Returning true consumes the long press.
        return true
    }
}

/** Scrolls the table so that the selected hole's column shows. */
class ScrollToHeaderRunnable(private val fragment: ScorecardLandscapeFragment, private val header: View) : Runnable {
    override fun run() {
        // The runnable runs after it is posted, when the view may be gone, so the binding is
        // touched only while a view exists.
        if (fragment.view != null) fragment.binding.horizontalScrollView.smoothScrollTo(header.left, 0)
    }
}
