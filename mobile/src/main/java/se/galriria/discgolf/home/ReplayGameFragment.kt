/*
 * Shows a home-screen card that offers to replay an earlier game. The card starts hidden and is
 * shown or hidden by the view model's visible value. Each game the view model emits fills in the
 * subtitle and rebinds both buttons. The view model comes from AppComponent through the
 * application context, so that context must implement ComponentFetcher. The binding exists only
 * between onCreateView and onDestroyView, and observers are tied to viewLifecycleOwner so that
 * their callbacks stop with the view.
 */
package se.galriria.discgolf.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import se.galriria.discgolf.common.ui.BaseFragment
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.util.onClick
import app.discgolf.ui.databinding.FragmentRestartGameBinding as RestartGameBinding
import app.shared.core.game.ReplayGameViewModel
import se.galriria.discgolf.util.hide
import se.galriria.discgolf.util.observeNonNull
import se.galriria.discgolf.util.setVisible
import se.galriria.discgolf.di.AppComponent
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.GameType

internal class ReplayGameFragment : BaseFragment() {
    override val analyticsName get() = "ReplayGameFragment"

    /**
     * Created on first access by viewModels with the factory from AppComponent; the cast throws
     * ClassCastException if the application does not implement ComponentFetcher.
     */
    private val viewModel: ReplayGameViewModel by viewModels {
        (requireContext().applicationContext as ComponentFetcher)
            .getComponent(AppComponent::class.java)
            .replayGameViewModelFactory()
    }

    /**
     * Null outside the view lifecycle, and cleared in onDestroyView so the fragment does not keep
     * the destroyed view hierarchy.
     */
    private var binding: RestartGameBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RestartGameBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hidden here so the card stays out of sight until the visible observer runs.
        binding!!.root.hide()

        viewModel.visible.observeNonNull(viewLifecycleOwner) { state ->
            binding!!.root.setVisible(state)
        }

        viewModel.game.observeNonNull(viewLifecycleOwner) { game ->
            val course = game.course
            // Used as an expression over an enum, so this when must cover every GameType and a new
            // value will not compile without a label here.
            val type = when (game.type) {
                GameType.StrokePlay -> R.string.game_type_short_stroke_play
                GameType.MatchPlay -> R.string.game_type_short_match_play
                GameType.BogeyPlay -> R.string.game_type_short_bogey_play
                GameType.Stableford -> R.string.game_type_short_stableford
                GameType.ModifiedStableford -> R.string.game_type_short_modified_stableford
            }
            val gameType = getString(type)

            // The size is passed twice, once to choose the plural form and once as the format
            // argument; for example, 3 player results choose the form for 3 and fill in 3.
            val playerCount = resources.getQuantityString(
                R.plurals.game_item_player_count,
                game.playerHoleResults.size,
                game.playerHoleResults.size
            )
            val subTitle = getString(R.string.game_repeat_sub_title, course.name, playerCount, gameType)
            binding!!.subTitle.text = subTitle

            // Listeners are replaced on each emission, so clicks act on the latest game and its
            // course.
            binding!!.restartGame.onClick { viewModel.restartGame(game) }
            binding!!.restartOnCourse.onClick { viewModel.restartOnCourse(course) }
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
