/*
 * Click handler for the last-game card. It navigates with the fragment's nav controller and passes
 * the game under the argument name each destination reads.
 */
package unnamed

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Game

/**
 * The last-game card's buttons: action 0 resumes the game on its scorecard, action 1 shows its
 * results.
 */
class LastGameClickListener(private val action: Int, private val fragment: Fragment, private val game: Game) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> fragment.findNavController().navigate(R.id.scorecardGraph, bundleOf("userGame" to game))
            // Any other action throws IllegalArgumentException on click, not when the listener is
            // built.
            1 -> fragment.findNavController().navigate(R.id.gameResultsFragment, bundleOf("game" to game))
            else -> throw IllegalArgumentException("Unknown action $action")
        }
    }
}
