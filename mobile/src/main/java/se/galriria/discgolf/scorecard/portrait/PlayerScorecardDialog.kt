/*
 * Shows a bottom sheet for one player on one hole of the scorecard, identified by the "playerId"
 * and "holeIndex" arguments. The view model is scoped to the scorecardGraph back stack entry, so
 * this dialog shares game state with other screens in that graph. Each time the game emits, the
 * dialog looks up the hole and player and then rebinds the name, the out-of-bounds toggle and the
 * throws and stats click handlers.
 */
package se.galriria.discgolf.scorecard.portrait

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import se.galriria.discgolf.di.AppComponent
import se.galriria.discgolf.common.di.ComponentFetcher
import app.shared.core.common.base.BaseBottomSheetDialog
import se.galriria.discgolf.util.onClick
import app.discgolf.ui.databinding.DialogPlayerScorecardBinding
import se.galriria.discgolf.util.observeNonNull
import se.galriria.discgolf.scoring.ScorecardViewModel
import se.galriria.discgolf.scoring.portrait.OutOfBoundsListener
import se.galriria.discgolf.scoring.portrait.StatsClickListener
import se.galriria.discgolf.scoring.portrait.ThrowsClickListener
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.findPlayerHoleResults
import se.galriria.discgolf.model.getOutOfBounds
import se.galriria.discgolf.model.players

class PlayerScorecardDialog : BaseBottomSheetDialog() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: DialogPlayerScorecardBinding? = null
    private val binding get() = _binding!!

    /**
     * Resolved lazily on first use, so it must not be read before the fragment is attached to its
     * NavController; getBackStackEntry throws if scorecardGraph is not on the back stack.
     */
    private val backStackEntry: NavBackStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.scorecardGraph)
    }

    /**
     * The application context must implement ComponentFetcher, or this cast throws; a null factory
     * falls back to the back stack entry's default factory.
     */
    private val componentProvider: () -> ViewModelProvider.Factory? = {
        (requireContext().applicationContext as ComponentFetcher).getComponent(AppComponent::class.java).scorecardViewModelFactory()
    }

    // View model shared across the scorecard navigation graph
    private val viewModel: ScorecardViewModel by createViewModelLazy(
        ScorecardViewModel::class,
        { backStackEntry.viewModelStore },
        factoryProducer = { componentProvider() ?: backStackEntry.defaultViewModelProviderFactory })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogPlayerScorecardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the destroyed view hierarchy from being retained.
        _binding = null
    }

    override fun getScreenName() = "PlayerScorecardDialog"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getLong and getInt return 0 if a key is missing, so a missing argument picks player id 0
        // and the first hole.
        val playerId = requireArguments().getLong("playerId")
        val holeIndex = requireArguments().getInt("holeIndex")

        // If the hole index is out of range, the player is absent or findPlayerHoleResults returns
        // null, the emission is ignored and the views keep their previous state.
        viewModel.game.observeNonNull(viewLifecycleOwner) { game ->
            game.course.holes.getOrNull(holeIndex)?.let { hole ->
                game.players
                    .firstOrNull { it.id == playerId }
                    ?.let { player ->
                        game.findPlayerHoleResults(player)?.let { holeResults ->
                            binding.playerName.text = player.name

                            // A locked game disables the toggle but still shows the stored value.
                            binding.outOfBounds.isEnabled = !game.isLocked
                            // Detaching the listener first stops the isChecked assignment below
                            // from firing OutOfBoundsListener on every emission. Any nonzero
                            // count, for example 2, shows as checked.
                            binding.outOfBounds.setOnCheckedChangeListener(null)
                            binding.outOfBounds.isChecked = holeResults.getOutOfBounds(holeIndex) != 0
                            binding.outOfBounds.setOnCheckedChangeListener(
                                OutOfBoundsListener(
                                    game,
                                    player,
                                    this,
                                    holeIndex
                                )
                            )

                            // These handlers are recreated on each emission, so they hold the
                            // latest game snapshot instead of a stale one.
                            binding.playerThrows.onClick(
                                ThrowsClickListener(
                                    playerId,
                                    hole,
                                    this,
                                    game,
                                    holeIndex,
                                    player
                                )
                            )
                            binding.playerStats.onClick(StatsClickListener(playerId, this, player))
                        }
                    }
            }
        }
    }
}
