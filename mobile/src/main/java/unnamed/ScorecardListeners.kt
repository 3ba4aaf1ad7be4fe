package unnamed

import android.view.View
import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.scorecard.portrait.ScorecardPortraitFragment

/**
 * The scorecard's hole buttons: action 0 shows the previous hole, action 1 the next one; both wrap
 * around the course's ends.
 */
class HoleNavigationListener(private val action: Int, private val holeIndex: Int, private val fragment: ScorecardPortraitFragment) : (View?) -> Unit {
    override fun invoke(view: View?) {
        val holes = fragment.viewModel.currentGame.value?.course?.holes?.size ?: return
        when (action) {
            0 -> fragment.viewModel.selectHole((holeIndex - 1 + holes) % holes)
            1 -> fragment.viewModel.selectHole((holeIndex + 1) % holes)
            else -> throw IllegalArgumentException("Unknown action $action")
        }
    }
}

/**
 * The scorecard's lock: action 0 (a click) locks an open game, and unlocks a locked one for paying
 * users (others are told that unlocking is for subscribers); action 1 (a long click) says what a
 * click does.
 */
class LockListener(private val action: Int, private val fragment: ScorecardPortraitFragment, private val game: Game) : (View?) -> Unit {
    override fun invoke(view: View?) {
        val viewModel = fragment.viewModel
        val current = viewModel.currentGame.value ?: game
        when (action) {
            0 -> when {
                !current.isLocked -> viewModel.updateGame(current.copy(isLocked = true))
                viewModel.scorecardState.value?.third == true -> viewModel.updateGame(current.copy(isLocked = false))
                else -> MaterialAlertDialogBuilder(fragment.requireContext())
                    .setTitle(R.string.scorecard_locked_title)
                    .setMessage(R.string.scorecard_unlock_for_subscribers)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
            1 -> Toast.makeText(fragment.requireContext(), view?.contentDescription, Toast.LENGTH_SHORT).show()
            else -> throw IllegalArgumentException("Unknown action $action")
        }
    }
}
