/*
 * A bottom sheet that lists the games a player can choose for their statistics. It is backed by a
 * PlayerStatisticsViewModel stored in the back stack entry of the playerStatisticsGraph navigation
 * graph, so it shares that state with the graph's other screens. onCreateView creates the binding,
 * and onViewCreated sets up the list and observes two view model streams. selectableGames fills
 * the adapter, and each playerGames emission scrolls the list back to the top. onDestroyView
 * detaches the adapter and drops the binding, so the binding is only valid between those two
 * callbacks.
 */
package se.galriria.discgolf.player.stats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import se.galriria.discgolf.common.di.ComponentFetcher
import app.shared.core.common.base.BaseBottomSheetDialog
import se.galriria.discgolf.common.ui.DividerItemDecoration
import app.discgolf.ui.databinding.FragmentPlayerStatsBottomsheetBinding
import se.galriria.discgolf.util.observeData
import se.galriria.discgolf.game.list.CourseGamesAdapter
import se.galriria.discgolf.feature.coursestats.GameSelectionListener
import app.core.main.screens.playerstats.PlayerStatisticsViewModel
import se.galriria.discgolf.di.AppComponent
import logging.Log as Logger
import se.galriria.discgolf.lite.R

class PlayerStatisticsOptionsDialog : BaseBottomSheetDialog() {

    private var binding: FragmentPlayerStatsBottomsheetBinding? = null

    /**
     * The entry is looked up on first use, and getBackStackEntry throws IllegalArgumentException
     * if the graph is not on the NavController's back stack.
     */
    private val backStackEntry by lazy {
        findNavController().getBackStackEntry(
            R.id.playerStatisticsGraph
        )
    }

    // The view model is shared with the rest of the player statistics navigation graph
    private val statsViewModelLazy = createViewModelLazy(
        viewModelClass = PlayerStatisticsViewModel::class,
        storeProducer = { backStackEntry.viewModelStore },
        factoryProducer = {
            (requireContext().applicationContext as ComponentFetcher).getComponent(
                AppComponent::class.java
            ).viewModelFactory
                ?: backStackEntry.defaultViewModelProviderFactory
        }
    )
    /**
     * This is resolved on first access in onViewCreated. The factory is the app component's
     * viewModelFactory, or the entry's default factory when that is null.
     */
    val statsViewModel: PlayerStatisticsViewModel by statsViewModelLazy

    /**
     * The adapter is created once per dialog instance and outlives each view, which is why
     * onDestroyView detaches it and onViewCreated attaches it again.
     */
    private val adapterLazy by lazy {
        CourseGamesAdapter(GameSelectionListener(this))
    }

    override val dialogTag = "FilterPlayersDialog"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container here because the fragment manager adds the
        // returned root itself.
        binding = FragmentPlayerStatsBottomsheetBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The RecyclerView's reference to the adapter is cleared before the binding is dropped.
        // The binding!! throws if onCreateView never produced a binding.
        binding!!.recyclerView.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.recyclerView.setHasFixedSize(true)
        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        val divider = DividerItemDecoration(
            requireContext(),
            R.color.divider,
            resources.getDimension(R.dimen.divider_row_height),
            resources.getDimension(R.dimen.margin_default)
        )
        binding!!.recyclerView.addItemDecoration(divider)
        binding!!.recyclerView.adapter = adapterLazy
        // Each emitted list, observed for the view's lifetime, replaces the adapter's contents.
        statsViewModel.selectableGames.observeData(viewLifecycleOwner) {
            Logger.log("Got selectableGames: %d", it.size)
            adapterLazy.submitList(it)
        }
        // The emitted list is only used for its size in the log. Any emission resets the list to
        // its first row.
        statsViewModel.playerGames.observeData(viewLifecycleOwner) {
            Logger.log("Got player games: %d", it.size)
            binding!!.recyclerView.scrollToPosition(DEFAULT_ZERO)
            binding!!.recyclerView.requestLayout()
        }
    }

    companion object {
        /**
         * The position the list scrolls to when player games change.
         */
        const val DEFAULT_ZERO = 0
    }
}
