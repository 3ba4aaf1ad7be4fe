/*
 * Listeners for the portrait scorecard: the score sheet's peek height, the distance readout, the
 * played-holes bar, the hole's options menu and a player's dialog. Each change to one player's
 * hole goes through the private Fragment.updatePlayerHole. It reads the scorecard view model's
 * current game, finds the player, and skips a locked game or a missing player. Otherwise it passes
 * the game with that player's results replaced to updateGame. Marking a throw also needs a
 * location from the view model's tracker, and it stops with a message when there is none.
 */
package se.galriria.discgolf.scoring.portrait

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import se.galriria.discgolf.SettingsAwareFragment
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.GpsLocation
import se.galriria.discgolf.model.Hole
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.PlayerHoleResults
import se.galriria.discgolf.model.addThrowLocation
import se.galriria.discgolf.model.deepCopy
import se.galriria.discgolf.model.getLocations
import se.galriria.discgolf.model.indexOf
import se.galriria.discgolf.model.setOutOfBounds
import se.galriria.discgolf.model.setThrowingLocations
import se.galriria.discgolf.model.update
import se.galriria.discgolf.model.updatePlayerHole
import se.galriria.discgolf.scorecard.portrait.ScorecardPlayedHolesView
import se.galriria.discgolf.scorecard.portrait.ScorecardPortraitFragment
import se.galriria.discgolf.scoring.ScorecardViewModel
import se.galriria.discgolf.scoring.scorecardViewModel

/** Gives the score sheet its peek height once the screen is laid out. */
class BottomSheetSlideListener(private val fragment: ScorecardPortraitFragment, private val peekHeight: Int, private val headerHeight: Int) : (View) -> Unit {
    override fun invoke(container: View) {
        // The binding is null once the view is destroyed, and then nothing is set.
        val sheet = fragment.binding?.playerScoreBottomsheet ?: return
        // The larger of the two heights is used, so the header always shows; e.g. 120 and 180 give
        // 180.
        BottomSheetBehavior.from(sheet).peekHeight = maxOf(peekHeight, headerHeight)
    }
}

class DistanceObserver(private val fragment: ScorecardPortraitFragment) : Observer<ScorecardViewModel.Distances> {
    override fun onChanged(value: ScorecardViewModel.Distances) = fragment.showDistances(value)
}

/** Shows the hole tapped in the played-holes bar. */
class PlayedHoleClickListener(private val fragment: ScorecardPortraitFragment) : (Int) -> Unit {
    override fun invoke(holeIndex: Int) = fragment.viewModel.selectHole(holeIndex)
}

/** Finds the hole under a tap on the played-holes bar: the bar gives each hole an equal slot. */
class PlayedHolesTouchListener(private val view: ScorecardPlayedHolesView, private val onHoleClicked: (Int) -> Unit) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only a finished tap counts. An empty bar or a bar not yet measured, whose width is 0, is
        // skipped so the slot sum never divides by zero.
        if (event.action == MotionEvent.ACTION_UP && view.holeCount > 0 && view.width > 0) {
            // x over the width gives a fraction of the bar, and times the hole count gives a slot.
            // E.g. x 250 on a 600-wide bar with 18 holes gives 7.5, which truncates to hole index
            // 7. The coercion keeps a tap at or past the right edge on index 17.
            onHoleClicked((event.x / view.width * view.holeCount).toInt().coerceIn(0, view.holeCount - 1))
        }
        // True is returned for every event, including the down, so the view keeps getting the
        // gesture up to its ACTION_UP.
        return true
    }
}

/** The hole's options: its map, the whole scorecard, photos, the game's players and its results. */
class HoleOptionsClickListener(private val game: Game, private val hole: Hole, private val fragment: ScorecardPortraitFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // The editing and results options get the view model's latest game, or the game this
        // listener was made with when there is none.
        val current = fragment.viewModel.currentGame.value ?: game
        // The dialog's index picks from both the labels and this list, so the labels and the when
        // branches always stay in step.
        val options = listOf(
            R.string.scorecard_option_hole_map, R.string.scorecard_option_scorecard, R.string.scorecard_option_take_photo,
            R.string.scorecard_option_pick_photo, R.string.scorecard_option_edit_game, R.string.scorecard_option_results,
        )
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(fragment.getString(R.string.hole_no, hole.number))
            .setItems(options.map { fragment.getString(it) }.toTypedArray()) { _, which ->
                val navController = fragment.findNavController()
                when (options[which]) {
                    R.string.scorecard_option_hole_map -> navController.navigate(R.id.scorecardHoleMapFragment)
                    R.string.scorecard_option_scorecard -> fragment.onScorecardRequested()
                    // The parent fragment must be a SettingsAwareFragment.
                    R.string.scorecard_option_take_photo -> (fragment.parentFragment as SettingsAwareFragment).takePhoto()
                    R.string.scorecard_option_pick_photo -> fragment.pickPhotoFromAlbum()
                    // Editing leaves this scorecard: saving the game opens its scorecard again.
                    R.string.scorecard_option_edit_game -> navController.navigate(
                        R.id.createGameGraph, bundleOf("game" to current),
                        NavOptions.Builder().setPopUpTo(R.id.scorecardGraph, true).build(),
                    )
                    R.string.scorecard_option_results -> navController.navigate(R.id.gameResultsFragment, bundleOf("game" to current))
                }
            }
            .show()
    }
}

/** Changes one player's hole in the scorecard's game, unless the game is locked. */
private fun Fragment.updatePlayerHole(player: Player, holeIndex: Int, update: (PlayerHoleResults) -> PlayerHoleResults) {
    val viewModel = scorecardViewModel()
    // Without a current game there is nothing to change.
    val game = viewModel.currentGame.value ?: return
    val index = game.indexOf(player)
    // The index is -1 when the player has left the game.
    if (game.isLocked || index == -1) return
    viewModel.updateGame(game.updatePlayerHole(index, holeIndex, update))
}

/** Marks whether the player went out of bounds on the hole. */
class OutOfBoundsListener(private val game: Game, private val player: Player, private val dialog: Fragment, private val holeIndex: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) =
        dialog.updatePlayerHole(player, holeIndex) { it.setOutOfBounds(holeIndex, if (isChecked) 1 else 0) }
}

/**
 * Marks the player's next throw on the hole where the user stands: the throws lie between the
 * hole's tee and basket.
 */
class ThrowsClickListener(
    private val playerId: Long,
    private val hole: Hole,
    private val dialog: Fragment,
    private val game: Game,
    private val holeIndex: Int,
    private val player: Player,
) : () -> Unit {
    override fun invoke() {
        // The last location the tracker reported, null until it has one.
        val location = dialog.scorecardViewModel().locationTracker.location.value
        if (location == null) {
            Toast.makeText(dialog.requireContext(), R.string.scorecard_no_location, Toast.LENGTH_SHORT).show()
            return
        }
        // Goes through the shared helper, so a locked game or a player who left the game gets no
        // throw.
        dialog.updatePlayerHole(player, holeIndex) { results ->
            val throws = results.getLocations(holeIndex).deepCopy()
            throws.update(hole)
            throws.addThrowLocation(GpsLocation(location))
            results.copy(holeResults = results.holeResults.setThrowingLocations(holeIndex, throws))
        }
        Toast.makeText(dialog.requireContext(), R.string.scorecard_throw_marked, Toast.LENGTH_SHORT).show()
    }
}

/** Opens the player's statistics. */
class StatsClickListener(private val playerId: Long, private val dialog: Fragment, private val player: Player) : () -> Unit {
    /**
     * The whole player is passed to the statistics screen under "player".
     */
    override fun invoke() = dialog.findNavController().navigate(R.id.playerStatisticsGraph, bundleOf("player" to player))
}
