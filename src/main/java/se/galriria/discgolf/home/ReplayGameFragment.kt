package se.galriria.discgolf.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.shared.core.common.base.BaseFragment
import app.shared.core.common.di.ComponentFetcher
import app.shared.core.common.onClick
import app.shared.core.databinding.RestartGameBinding
import app.shared.core.game.ReplayGameViewModel
import app.shared.core.ui.hide
import app.shared.core.ui.observeNonNull
import app.shared.core.ui.setVisible
import app.shared.di.AppComponent
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.GameType

/**
 * Home-screen card that offers to restart a previous game with the same setup, or to start a new
 * game on the same course.
 */
internal class ReplayGameFragment : BaseFragment() {
    override val analyticsName get() = "ReplayGameFragment"

    /**
     * The application context must implement ComponentFetcher or this cast throws when the view
     * model is first used.
     */
    private val viewModel: ReplayGameViewModel by viewModels {
        (requireContext().applicationContext as ComponentFetcher)
            .getComponent(AppComponent::class.java)
            .replayGameViewModelFactory()
    }

    /**
     * Set only between onCreateView and onDestroyView, so the `!!` uses are valid only while the
     * view exists.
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
        // Starts hidden so the card does not show before the view model reports it should.
        binding!!.root.hide()

        viewModel.visible.observeNonNull(viewLifecycleOwner) { state ->
            binding!!.root.setVisible(state)
        }

        viewModel.game.observeNonNull(viewLifecycleOwner) { game ->
            val course = game.course
            // This exhaustive `when` stops compiling if a GameType is added without a short label.
            val type = when (game.type) {
                GameType.STROKE_PLAY -> R.string.game_type_short_stroke_play
                GameType.MATCH_PLAY -> R.string.game_type_short_match_play
                GameType.BOGEY_PLAY -> R.string.game_type_short_bogey_play
                GameType.STABLEFORD -> R.string.game_type_short_stableford
                GameType.MODIFIED_STABLEFORD -> R.string.game_type_short_modified_stableford
            }
            val gameType = getString(type)

            // The player count is passed twice: once to choose the plural form, once to fill the
            // format argument.
            val playerCount = resources.getQuantityString(
                R.plurals.game_item_player_count,
                game.playerHoleResults.size,
                game.playerHoleResults.size
            )
            val subTitle = getString(R.string.game_repeat_sub_title, course.name, playerCount, gameType)
            binding!!.subTitle.text = subTitle

            // Handlers are re-set on every emission so each click uses the latest game and course.
            binding!!.restartGame.onClick { viewModel.restartGame(game) }
            binding!!.restartOnCourse.onClick { viewModel.restartOnCourse(course) }
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
