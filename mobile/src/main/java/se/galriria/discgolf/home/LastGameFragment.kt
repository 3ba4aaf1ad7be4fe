/*
 * Shows a card for the last game with buttons to resume it or view its results. The card starts
 * invisible, and its visibility then follows lastGameVisible. Each lastGame emission rebinds both
 * buttons and rewrites the title, subtitle and resume label. Locked and unlocked games get
 * different title and button strings. The subtitle joins the course name, a pluralised player
 * count and the short game-type name.
 */
package se.galriria.discgolf.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import se.galriria.discgolf.di.AppComponent
import se.galriria.discgolf.util.bindClick
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.common.ui.BaseFragment
import app.discgolf.ui.databinding.FragmentLastGameBinding
import se.galriria.discgolf.util.invisible
import se.galriria.discgolf.util.observe
import se.galriria.discgolf.util.visibleIf
import app.core.main.home.LastGameViewModel
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.GameType
import unnamed.LastGameClickListener

class LastGameFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the observer lambdas use !! and depend on
     * running only while the view exists.
     */
    private var binding: FragmentLastGameBinding? = null

    private val viewModel by viewModels<LastGameViewModel> {
        (requireContext().applicationContext as ComponentFetcher).componentProvider(AppComponent::class.java).lastGameViewModelFactory()
    }

    override fun screenName() = "LastGameFragment"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLastGameBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hidden until lastGameVisible emits, so the card does not flash before its visibility is
        // known.
        invisible(binding!!.root)
        observe(viewModel.lastGameVisible, viewLifecycleOwner) { visibleIf(binding!!.root, it) }
        observe(viewModel.lastGame, viewLifecycleOwner) {

            // The first argument selects the action: 0 for the resume button, 1 for the results button.
            binding!!.resumeGame.bindClick(LastGameClickListener(0, this, it))
            // Listeners are replaced on every emission, so both buttons act on the newest game.
            binding!!.viewResults.bindClick(LastGameClickListener(1, this, it))

            val course = it.course
            // This when is used as an expression with no else branch, so it must cover every
            // GameType to compile; a new game type needs its own short-name string here.
            val gameType = getString(when (it.type) {
                GameType.StrokePlay -> R.string.game_type_short_stroke_play
                GameType.MatchPlay -> R.string.game_type_short_match_play
                GameType.BogeyPlay -> R.string.game_type_short_bogey_play
                GameType.Stableford -> R.string.game_type_short_stableford
                GameType.ModifiedStableford -> R.string.game_type_short_modified_stableford
            })
            binding!!.title.text = getString(
                if (it.isLocked) {
                    R.string.last_game__title_locked
                } else {
                    R.string.last_game__title_unlocked
                }
            )
            binding!!.subtitle.text = getString(R.string.game_repeat_sub_title,
                course.name,
                resources.getQuantityString(
                    R.plurals.game_item_player_count,
                    it.playerHoleResults.size,
                    it.playerHoleResults.size
                ),
                gameType)
            // Uses the same isLocked choice as the title, so the heading and button wording always
            // match.
            binding!!.resumeGame.text = getString(
                if (it.isLocked) {
                    R.string.last_game__resume_game_locked
                } else {
                    R.string.last_game__resume_game_unlocked
                }
            )
        }
    }

    companion object {
        const val initialIndex = 0
    }
}
