/*
 * Shows a game's scorecard in landscape: a row of hole headers, a column of player names and a
 * table with one score cell per player and hole. It observes the game and the selected hole from a
 * view model that is shared through the scorecard navigation graph's back stack entry. The first
 * update after each new view builds every view once, and later updates only rebind them through
 * refreshScorecard. Name views and cells are found again by string tags made from player id and
 * hole index, and headers by a view id derived from the hole index, so building and refreshing
 * must use the same scheme.
 */
package se.galriria.discgolf.scorecard.landscape

import android.content.Context
import android.graphics.Point
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableRow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController

import com.google.firebase.perf.FirebasePerformance

import se.galriria.discgolf.di.AppComponent
import se.galriria.discgolf.util.ViewUtils
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.common.ui.BaseFragment
import app.discgolf.ui.databinding.FragmentScorecardLandBinding
import app.discgolf.ui.databinding.ScorecardLandscapeHoleHeaderItemBinding as ScorecardLandscapeLayoutPartHoleHeaderItemBinding
import app.discgolf.ui.databinding.ScorecardLandscapePlayerRowItemBinding as ScorecardLandscapeLayoutPartPlayerRowItemBinding
import app.discgolf.ui.databinding.ScorecardLandscapeScoreItemBinding as ScorecardLandscapeLayoutPartScoreItemBinding
import se.galriria.discgolf.scoring.PlayerTexts
import se.galriria.discgolf.scoring.ScorecardViewModel
import se.galriria.discgolf.scoring.landscape.Created
import se.galriria.discgolf.scoring.landscape.Creating
import se.galriria.discgolf.scoring.landscape.HoleHeaderClickListener
import se.galriria.discgolf.scoring.landscape.NotCreated
import se.galriria.discgolf.scoring.landscape.ScoreCellLongClickListener
import se.galriria.discgolf.scoring.landscape.ScorecardViewState
import se.galriria.discgolf.scoring.landscape.ScrollToHeaderRunnable
import se.galriria.discgolf.util.BindingUtils

import timber.log.Timber

import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.Hole
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.findPlayerHoleResults
import se.galriria.discgolf.model.getOutOfBounds
import se.galriria.discgolf.model.getPar
import se.galriria.discgolf.model.index
import se.galriria.discgolf.view.ObservableScrollView

class ScorecardLandscapeFragment : BaseFragment(), ObservableScrollView.ScrollViewListener {

    /**
     * Holds a value only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentScorecardLandBinding? = null
    /**
     * Reading this outside the view lifecycle throws a NullPointerException through the !!
     * operator.
     */
    val binding get() = _binding!!
    private lateinit var typeface: Typeface
    /**
     * getBackStackEntry throws IllegalArgumentException unless the scorecard graph is on the back
     * stack, and it is resolved on the first view model access.
     */
    private val backStackEntry by lazy { findNavController().getBackStackEntry(R.id.scorecardGraph) }
    /**
     * Scoped to the graph entry rather than this fragment, so screens in the same graph share one
     * instance. The injected factory is used when the component supplies one, otherwise the
     * entry's default factory.
     */
    val viewModel: ScorecardViewModel by createViewModelLazy(
            viewModelClass = ScorecardViewModel::class,
            storeProducer = { backStackEntry.viewModelStore },
            factoryProducer = {
                val application = requireContext().applicationContext as ComponentFetcher
                application.getComponent(AppComponent::class.java).scorecardViewModelFactory()
                        ?: backStackEntry.defaultViewModelProviderFactory
            }
    )

    var scrollPosition = Point(-1, 0)
    /**
     * Moves NotCreated -> Creating -> Created, so the views are built once per view and later
     * updates only rebind.
     */
    private var uiState: ScorecardViewState = NotCreated

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        _binding = FragmentScorecardLandBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Loaded at attach time so it is ready before any view is built; it styles the course name
        // and each player name.
        typeface = Typeface.createFromAsset(context.assets, "fonts/Roboto-Light.ttf")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept alive.
        _binding = null
        // A new view is built again from the next update.
        uiState = NotCreated
    }

    override fun onPause() {
        super.onPause()
        // Location updates stop while the fragment is paused, and onResume starts them again.
        val locationTracker = viewModel.locationTracker
        locationTracker.locationClient.removeLocationUpdates(locationTracker.locationCallback)
    }

    override fun onResume() {
        super.onResume()
        viewModel.locationTracker.startLocationUpdatesIfNeeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observer is tied to the view lifecycle, so a recreated view registers a new observer
        // that starts again from NotCreated.
        BindingUtils.observe(viewModel.gameAndSelectedHole, viewLifecycleOwner) {
            val game = it.first
            val selectedHoleIndex = it.second
            Timber.d("Got update when state is: $uiState")
            when (uiState) {
                is NotCreated -> {
                    // Set before building, so any update that arrives while this block runs falls
                    // into the Creating branch and is ignored.
                    uiState = Creating
                    Timber.d("Setting up scorecard in landscape mode")
                    // The three traces nest: inflating views, attaching them, and the whole setup
                    // including the first refresh and scroll.
                    val viewsCreatedTrace = FirebasePerformance.getInstance().newTrace("landscapeScorecardViewsCreated").also { it.start() }
                    val viewsAddedTrace = FirebasePerformance.getInstance().newTrace("landscapeScorecardViewsAdded").also { it.start() }
                    val scorecardCreatedTrace = FirebasePerformance.getInstance().newTrace("landscapeScorecardCreated").also { it.start() }
                    val playerHoleResults = game.playerHoleResults
                    val numberOfPlayers = playerHoleResults.size
                    val course = game.course
                    val holes = course.holes
                    val holeHeaderViews = ArrayList<View>(holes.size)
                    val playerRowViews = ArrayList<View>(numberOfPlayers)
                    // Only sizes the list. With three players it is 5, and with zero players it is
                    // -1, which is coerced to 0 because ArrayList rejects a negative capacity.
                    val numberOfScoreRows = (numberOfPlayers * 2) - 1
                    val scoreRows = ArrayList<TableRow>(numberOfScoreRows.coerceAtLeast(0))
                    val layoutInflater = LayoutInflater.from(context)
                    val transparentColor = BindingUtils.getColorCompat(requireContext(), android.R.color.transparent)
                    val dividerHeight = resources.getDimensionPixelSize(R.dimen.divider_row_height)
                    binding.courseName.typeface = typeface
                    binding.playerScrollView.setScrollViewListener(this)
                    binding.scoreScrollView.setScrollViewListener(this)
                    for (hole in holes) {
                        // Inflated with no parent; the views are attached to the layout later,
                        // inside the try block.
                        val holeHeaderBinding = ScorecardLandscapeLayoutPartHoleHeaderItemBinding.inflate(layoutInflater, null, false)
                        // Header views use the hole index offset by 5000 as view ID
                        holeHeaderBinding.root.id = hole.index + 5000
                        Timber.d("Setting hole header ID: %d", holeHeaderBinding.root.id)
                        // Shows a one-based number, so hole index 0 is labelled "1".
                        holeHeaderBinding.holeNumber.text = (hole.index + 1).toString()
                        holeHeaderBinding.holePar.text = hole.par.toString()
                        ViewUtils.setOnClick(holeHeaderBinding.root, HoleHeaderClickListener(this, hole.index))
                        holeHeaderViews.add(holeHeaderBinding.root)
                    }
                    if (numberOfPlayers > 0) {
                        (0 until numberOfPlayers).forEach { index ->
                            val playerHoleResults = playerHoleResults[index]
                            val player = playerHoleResults.player

                            // Add name/scores
                            val playerRowBinding = ScorecardLandscapeLayoutPartPlayerRowItemBinding.inflate(layoutInflater, null, false)
                            playerRowBinding.playerBadge.player = player
                            playerRowBinding.playerInfo.typeface = typeface
                            // refreshScorecard finds this name view again by this tag.
                            playerRowBinding.playerInfo.tag = "player_${player.id}"
                            bindPlayerName(game, playerRowBinding.playerInfo, player)
                            // The row id is the player's position in the results list.
                            playerRowBinding.root.id = index
                            playerRowViews.add(playerRowBinding.root)

                            // One TableRow per player, with one cell per hole in course order, so
                            // rows line up with the name column.
                            val scoreTableRow = TableRow(requireContext())
                            (0 until holes.size).forEach {
                                val hole = holes[it]
                                playerHoleResults.getPar(it)
                                val scoreBinding = ScorecardLandscapeLayoutPartScoreItemBinding.inflate(layoutInflater, null, false)
                                // For player id 7 and hole index 2 the cell is tagged "7_2" and
                                // its children "7_2_par", "7_2_diff" and "7_2_ob"; bindScoreCell
                                // looks the children up by these exact tags.
                                scoreBinding.root.tag = "${player.id}_${hole.index}"
                                scoreBinding.parText.tag = "${player.id}_${hole.index}_par"
                                scoreBinding.diffText.tag = "${player.id}_${hole.index}_diff"
                                scoreBinding.obIndicator.tag = "${player.id}_${hole.index}_ob"
                                bindScoreCell(scoreBinding.root, game, hole, player)
                                scoreTableRow.addView(scoreBinding.root)
                            }
                            scoreRows.add(scoreTableRow)
                        }
                    }
                    // Stops before any view is attached to the layout.
                    viewsCreatedTrace.stop()
                    // Attaching can fail if the view has gone; the error is logged and reported,
                    // and the state still moves to Created.
                    try {
                        Timber.d("Setting up scorecard in landscape mode complete, attaching to view")
                        binding.courseName.text = course.name
                        var holeToScroll: View? = null
                        holeHeaderViews.forEachIndexed { index, headerView ->
                            binding.holeHeaderRow.addView(headerView)
                            // Compares the header's position in the list with the selected hole
                            // index.
                            if (index == selectedHoleIndex) {
                                holeToScroll = headerView
                            }
                        }

                        playerRowViews.forEach { binding.playerRows.addView(it) }
                        scoreRows.forEach { binding.scoreTable.addView(it) }

                        viewsAddedTrace.stop()
                        // Runs after attaching, because refreshScorecard finds cells and headers
                        // by searching the attached hierarchy.
                        refreshScorecard(game, selectedHoleIndex)
                        holeToScroll?.let {
                            Timber.i("has selected header")
                            // Posted so the scroll runs after layout, once the header has a
                            // position.
                            binding.horizontalScrollView.post(ScrollToHeaderRunnable(this, it))
                        }
                        scorecardCreatedTrace.stop()
                    } catch (e: Throwable) {
                        Timber.e(e, "Landscape view is probably not attached anymore")
                        handleError("Failed to setup landscape scorecard", e)
                    }
                    // Reached even after a failure, so later updates refresh instead of
                    // rebuilding.
                    uiState = Created
                }
                is Created -> {
                    refreshScorecard(game, selectedHoleIndex)
                }
                is Creating -> {
                    /* ignore refreshes while we setup scorecard */
                }
            }
        }
    }

    /**
     * Rebinds every player name and cell, then restyles each hole header for selection and played
     * state.
     */
    fun refreshScorecard(game: Game, currentHoleIndex: Int) {
        Timber.d("Refreshing landscape scorecard, currentHoleIndex = $currentHoleIndex")
        val course = game.course
        game.playerHoleResults.forEach { playerHoleResults ->
            val player = playerHoleResults.player
            binding.playerRows.findViewWithTag<TextView>("player_${player.id}")?.let {
                bindPlayerName(game, it, player)
            }
            course.holes.forEach { hole ->
                val cell = binding.scoreTable.findViewWithTag<View>("${player.id}_${hole.index}") ?: return
                bindScoreCell(cell, game, hole, player)
            }
        }
        course.holes.indices.forEach { holeIndex ->
            val holeHasBeenPlayed = game.playedHoles.hasPlayed(holeIndex)
            val isSelectedHole = holeIndex == currentHoleIndex
            val headerId = holeIndex + 5000
            Timber.d("Refreshing hole header ID: %d", headerId)
            // Null when the fragment has no view, in which case the header is left alone.
            val headerView = view?.findViewById<View>(headerId)
            if (headerView != null) {
                // Only the selected hole's header gets the highlight background, and every other
                // header's background is cleared.
                if (isSelectedHole) {
                    headerView.setBackgroundResource(R.color.selected_hole_column_background_color)
                } else {
                    headerView.background = null
                }
                // Throws if a header view lacks a holePar child.
                val holeParTextView = headerView.findViewById<View>(R.id.holePar)!!
                val colorDisabledDark = ContextCompat.getColorStateList(requireContext(),
                        if (holeHasBeenPlayed) R.color.colorSecondary else R.color.colorDisabledDark)
                holeParTextView.backgroundTintList = colorDisabledDark
            }
        }
    }

    /**
     * Takes the cell root view. It returns without changes when any tagged child is missing or the
     * player has no results in the game.
     */
    fun bindScoreCell(binding: View, game: Game, hole: Hole, player: Player) {
        val prefix = "${player.id}_${hole.index}"
        val parTextView = binding.findViewWithTag<TextView>("${prefix}_par") ?: return
        val diffTextView = binding.findViewWithTag<TextView>("${prefix}_diff") ?: return
        val obTextView = binding.findViewWithTag<TextView>("${prefix}_ob") ?: return
        val playerHoleResults = game.findPlayerHoleResults(player) ?: return
        // Either the player's result for the hole or its par, as the local variable's name
        // indicates, and it drives both the score text and the difference.
        val holeParOrScore = playerHoleResults.getPar(hole.index)
        Timber.v("Refreshing player %s hole %d score: %d", player.name, hole.number, holeParOrScore)
        BindingUtils.setScore(parTextView, holeParOrScore, hole.par, game.playedHoles.hasPlayed(hole.index))
        // For a value of 4 on a par 3 hole this passes +1, and for 2 it passes -1.
        BindingUtils.setScoreDiff(diffTextView, holeParOrScore - hole.par)
        // Missing results count as zero out-of-bounds, so the indicator is visible only for a
        // nonzero count.
        BindingUtils.setVisible(obTextView, (game.findPlayerHoleResults(player)?.getOutOfBounds(hole.index) ?: 0) != 0)
        // In a locked game long-pressing a cell does nothing; otherwise the listener gets the
        // game, player and hole it edits.
        if (game.isLocked) {
            binding.setOnLongClickListener(null)
        } else {
            binding.setOnLongClickListener(ScoreCellLongClickListener(this, game, player, hole))
        }
    }

    /**
     * Used both when building rows and on each refresh, so names follow game changes.
     */
    fun bindPlayerName(game: Game, nameView: TextView, player: Player) {
        nameView.text = PlayerTexts.formatPlayerInfo(game, requireContext(), player)
    }

    companion object {
        const val initialIndex = 0
    }

    /**
     * Name this screen reports for analytics.
     */
    override val analyticsName: String
        get() = "ScorecardLandscapeFragment"

    /**
     * Mirrors each scroll view onto the other. The resulting callback scrolls the first view to
     * the position it already has, and View.scrollTo reports no change for an unchanged position,
     * so the mirroring stops there.
     */
    override fun onScrollChanged(scrollView: ObservableScrollView, x: Int, y: Int, oldX: Int, oldY: Int) {
        if (scrollView == binding.playerScrollView) {
            binding.scoreScrollView.scrollTo(x, y)
        } else if (scrollView == binding.scoreScrollView) {
            binding.playerScrollView.scrollTo(x, y)
        }
    }
}
