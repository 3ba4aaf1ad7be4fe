/*
 * Drives the portrait scorecard screen. It shows the current hole's toolbar data, previous and
 * next hole buttons, lock state, a played-holes strip, the player score list and a tee and basket
 * distance banner. All data comes from a ScorecardViewModel scoped to the scorecardGraph back
 * stack entry, observed through the view lifecycle so observers stop when the view is destroyed.
 * Two MediatorLiveData objects merge several view model streams into scorecard rows and distances.
 * Score edits arrive through the companion's onHoleScoreChanged, which checks the lock, applies
 * the edit to a copy of the game and writes it back to the view model.
 */
package se.galriria.discgolf.scorecard.portrait

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import se.galriria.discgolf.di.AppComponent
import se.galriria.discgolf.common.MapUtils
import se.galriria.discgolf.common.di.ComponentFetcher
import se.galriria.discgolf.common.ui.BaseFragment
import app.discgolf.ui.databinding.FragmentScorecardPortraitBinding
import se.galriria.discgolf.scoring.CurrentGameRowsSource
import se.galriria.discgolf.scoring.GameDistanceSource
import se.galriria.discgolf.scoring.HoleDistanceSource
import se.galriria.discgolf.scoring.LocationDistanceSource
import se.galriria.discgolf.scoring.ScoreUpdatesRowsSource
import se.galriria.discgolf.scoring.ScorecardViewModel
import se.galriria.discgolf.scoring.getMatchRoundKeys
import se.galriria.discgolf.scoring.portrait.BottomSheetSlideListener
import se.galriria.discgolf.scoring.portrait.DistanceObserver
import se.galriria.discgolf.scoring.portrait.HoleOptionsClickListener
import se.galriria.discgolf.scoring.portrait.PlayedHoleClickListener
import se.galriria.discgolf.scoring.portrait.ScorecardAdapter
import se.galriria.discgolf.scoring.portrait.ScorecardAdapterListener
import se.galriria.discgolf.scoring.portrait.ScorecardObserver
import se.galriria.discgolf.scoring.portrait.ScorecardPlayersObserver
import se.galriria.discgolf.scoring.portrait.list.ScorecardCallbacks
import se.galriria.discgolf.scoring.settings.ScorecardSettings
import se.galriria.discgolf.util.afterLayout
import se.galriria.discgolf.util.blink
import se.galriria.discgolf.util.hide
import se.galriria.discgolf.util.observeWith
import se.galriria.discgolf.util.setTextColorRes
import se.galriria.discgolf.util.setVisible
import se.galriria.discgolf.util.show
import se.galriria.discgolf.util.showText
import com.google.android.material.bottomsheet.BottomSheetBehavior
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.GameType
import se.galriria.discgolf.model.PlayerHoleResults
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.indexOf
import se.galriria.discgolf.model.hasPlayedAllHoles
import se.galriria.discgolf.model.updatePlayerHole
import unnamed.HoleNavigationListener
import unnamed.LockListener
import timber.log.Timber

/**
 * Implements ScorecardCallbacks so the adapter and the click helpers built with `this` can call
 * back into the fragment.
 */
class ScorecardPortraitFragment :
    BaseFragment(), ScorecardCallbacks {

    override val logTag: String
        get() = "ScorecardPortraitFragment"

    /**
     * Non-null only between onCreateView and onDestroyView, so every binding!! here must run while
     * the view exists, as the viewLifecycleOwner observers do.
     */
    var binding: FragmentScorecardPortraitBinding? = null

    private val preferences get() = settings

    /**
     * Assigned in onAttach, so onScorecardRequested must not be called before the fragment is
     * attached.
     */
    private lateinit var listener: ScorecardListener

    /**
     * The view model lives in the scorecardGraph back stack entry's store, so every destination in
     * that graph shares one instance. The lambdas run only on first access, after the fragment is
     * attached.
     */
    private val viewModelLazy: Lazy<ScorecardViewModel> =
        createViewModelLazy(
            ScorecardViewModel::class,
            { this.backStackEntryLazy.value.viewModelStore },
            factoryProducer = {
                // Factory from the app component, else the back stack entry's default factory
                appComponentProvider() as ViewModelProvider.Factory?
                    ?: backStackEntryLazy.value.defaultViewModelProviderFactory
            }
        )

    /**
     * getBackStackEntry throws IllegalArgumentException if scorecardGraph is not on the back stack
     * when this is first read.
     */
    private val backStackEntryLazy: Lazy<NavBackStackEntry> =
        lazy { findNavController().getBackStackEntry(R.id.scorecardGraph) }

    /**
     * Needs the application context to implement ComponentFetcher, and requireContext() means it
     * may only run while attached.
     */
    private val appComponentProvider: () -> Any = {
        (requireContext().applicationContext as ComponentFetcher).getComponent(AppComponent::class.java)
            .viewModelFactory()
    }

    /**
     * Created once per fragment instance, so it outlives view recreation and is set on each new
     * RecyclerView in onViewCreated.
     */
    private val adapterLazy: Lazy<ScorecardAdapter> = lazy {
        ScorecardAdapter(
            ScorecardAdapterListener(this),
            preferences
        )
    }

    /**
     * Evaluated lazily because requireContext() is unavailable before attachment.
     */
    private val settingsLazy = lazy {
        ScorecardSettings(requireContext())
    }

    val viewModel: ScorecardViewModel
        get() = viewModelLazy.value

    /**
     * Implemented by the parent fragment, which receives scorecard requests forwarded from this
     * fragment.
     */
    interface ScorecardListener {
        fun onScorecardRequested()
    }

    override fun pickPhotoFromAlbum() {
        // Launch album picker
        logEvent("Select picture from album")
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
        }
        startActivityForResult(intent, 102)
    }

    override fun onScorecardRequested() {
        listener.onScorecardRequested()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if there is no parent fragment or the parent does not implement
        // ScorecardListener, so this fragment must be hosted as a child of such a fragment.
        listener = parentFragment as ScorecardListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentScorecardPortraitBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold the destroyed view hierarchy
        // while it stays on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("Portrait Scorecard")

        // Local to this onViewCreated call and captured by the observer lambda, so the sheet is
        // expanded on the first state emission after each view creation.
        var behaviorStateSet = false
        viewModel.scorecardState.observeWith(viewLifecycleOwner) { (game, holeIndex, isPayingUser) ->
            Timber.d("Scorecard state updated: ${game.id}")

            // holeIndex must be within the course's hole list, or this throws
            // IndexOutOfBoundsException.
            val hole = game.course.holes[holeIndex]

            // Update hole information
            binding!!.toolbar.setNumber(hole.number)
            binding!!.toolbar.setPar(hole.par)

            val toolbar = binding!!.toolbar
            val distanceFormatter = preferences.distanceFormatter
            val distance = hole.distance
            // Only show the hole distance when it is at least one unit
            if (distance >= 1.0f) {
                toolbar.binding.holeDistance.text = distanceFormatter.format(distance)
                toolbar.binding.distance.show()
                toolbar.binding.holeDistance.show()
            } else {
                // A hole stored with distance 0.0 or 0.5 hides both the label and the value.
                toolbar.binding.distance.hide()
                toolbar.binding.holeDistance.hide()
            }

            binding!!.toolbar.setName(hole.name)
            // Rebuilt on every emission so the listener always holds the current game and hole
            // rather than stale copies.
            binding!!.toolbar.setOptionsClickListener(HoleOptionsClickListener(game, hole, this))

            // Expand the player score bottom sheet the first time only
            val bottomSheetBehavior = BottomSheetBehavior.from(binding!!.playerScoreBottomsheet)

            if (!behaviorStateSet) {
                behaviorStateSet = true
                // Later emissions leave the sheet where the user dragged it.
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

            // Update navigation buttons

            binding!!.navigation.setPrevHoleClickListener(
                HoleNavigationListener(
                    0,
                    holeIndex,
                    this
                )
            )
            // Both navigation listeners are recreated with the current holeIndex, so each click
            // moves relative to the hole now shown.
            binding!!.navigation.setNextHoleClickListener(
                HoleNavigationListener(
                    1,
                    holeIndex,
                    this
                )
            )

            val navigationView = binding!!.navigation
            // Previous and next hole numbers wrap around at the first and last hole
            val previousHole = navigationView.binding.previousHole
            val holeCount = game.course.holes.size
            // Labels show list positions, not hole.number. With 18 holes, index 0 shows 18 and
            // index 5 shows 5, the 1-based position of index 4.
            previousHole.text = previousHole.context.getString(
                R.string.hole_no,
                if (holeIndex == 0) holeCount else holeIndex
            )
            // A locked game shows a white outline for paying users and a grey one otherwise. Any
            // unlocked game shows the open lock regardless of payment.
            val lockIcon = when {
                game.isLocked && isPayingUser -> R.drawable.ic_lock_outline_white_24
                game.isLocked && !isPayingUser -> R.drawable.ic_lock_outline_grey_24
                else -> R.drawable.ic_lock_open_white_24
            }
            navigationView.binding.lock.setImageResource(lockIcon)
            // The lock is dimmed to 70% until every hole has a result, then becomes fully opaque.
            navigationView.binding.lock.alpha = if (!game.playedHoles.hasPlayedAllHoles()) 0.7f else 1.0f
            val lock = navigationView.binding.lock
            // The description names the action a tap would take, so a locked game reads as
            // "unlock".
            val lockDescription = if (game.isLocked) R.string.accessibility_scorecard_unlock_game
            else R.string.accessibility_scorecard_lock_game
            lock.contentDescription = lock.context.getString(lockDescription)
            val nextHole = navigationView.binding.nextHole
            // With 18 holes, the last index 17 wraps to 1 and index 5 shows 7, the 1-based
            // position of index 6.
            nextHole.text = nextHole.context.getString(
                R.string.hole_no,
                if (holeIndex == game.course.holes.lastIndex) 1 else holeIndex + 2
            )

            // Both tap and long press get listeners bound to the game from this emission.
            binding!!.navigation.setLockClickListener(LockListener(0, this, game))
            binding!!.navigation.setLockLongClickListener(
                LockListener(
                    1,
                    this,
                    game
                )
            )

            val playedHolesView = binding!!.playedHoles
            // The fields are assigned directly, so invalidate() follows to redraw the strip with
            // the new data.
            playedHolesView.playedHoles = game.playedHoles
            playedHolesView.holeCount = game.course.holeCount
            playedHolesView.invalidate()
            binding!!.playedHoles.setCurrentHoleIndex(holeIndex)
            binding!!.playedHoles.setOnHoleClickListener(PlayedHoleClickListener(this))
        }

        // Combine the current game and the score updates for the scorecard
        val scorecardViewModel = viewModel
        // Emits whenever either the current game or the score updates change. Each source gets the
        // mediator so it can push the rebuilt rows itself.
        val scorecardRows = MediatorLiveData<Any>()
        scorecardRows.addSource(
            scorecardViewModel.currentGame,
            CurrentGameRowsSource(scorecardViewModel, scorecardRows)
        )
        scorecardRows.addSource(
            scorecardViewModel.scoreUpdates,
            ScoreUpdatesRowsSource(scorecardViewModel, scorecardRows)
        )
        // A new mediator is built per view, and observing with viewLifecycleOwner removes it when
        // the view is destroyed.
        scorecardRows.observe(viewLifecycleOwner, ScorecardObserver(this))

        // Update the Distances
        val distancesViewModel = viewModel
        val context = requireContext()
        // Recomputed when the location, the hole index or the game changes, so moving or switching
        // holes refreshes the banner.
        val distances = MediatorLiveData<ScorecardViewModel.Distances>()
        distances.addSource(
            distancesViewModel.locationRepository.location,
            LocationDistanceSource(distancesViewModel, context, distances)
        )
        distances.addSource(
            distancesViewModel.holeIndex,
            HoleDistanceSource(distancesViewModel, context, distances)
        )
        distances.addSource(
            distancesViewModel.currentGame,
            GameDistanceSource(distancesViewModel, context, distances)
        )
        distances.observe(viewLifecycleOwner, DistanceObserver(this))

        // Show or hide the played holes (depending on the scorecard settings)
        binding!!.playedHoles.setVisible(settingsLazy.value.showPlayedHoles())
        binding!!.playedHolesDivider.setVisible(settingsLazy.value.showPlayedHoles())

        binding!!.playerScores.setHasFixedSize(true)
        // Fixed size tells the RecyclerView that item changes do not alter its own size, which
        // avoids relayout of the list container.
        binding!!.playerScores.adapter = adapterLazy.value

        // Sets the disabled banner at once when there is no user or no location permission.
        // Otherwise it returns early and waits for the first real distances.
        showDistances(null)

        viewModel.players.observeWith(viewLifecycleOwner, ScorecardPlayersObserver(this))

        val bottomSheetPeekHeight =
            resources.getDimensionPixelSize(R.dimen.scorecard_bottomsheet_peek_height)
        val headerHeight =
            resources.getDimensionPixelSize(R.dimen.scorecard_bottomsheet_header_height)

        val hpAppBarLayoutParams = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Leave room below the container for the bottom sheet's peek height minus its header
        hpAppBarLayoutParams.setMargins(0, 0, 0, bottomSheetPeekHeight - headerHeight)

        binding!!.container.layoutParams = hpAppBarLayoutParams

        val peekHeight = resources.getDimensionPixelSize(R.dimen.scorecard_bottomsheet_peek_height)
        val headerHeightPx =
            resources.getDimensionPixelSize(R.dimen.scorecard_bottomsheet_header_height)

        // Passes the peek and header heights to the slide listener, attached after the container
        // has been laid out.
        binding!!.container.afterLayout(
            BottomSheetSlideListener(
                this,
                peekHeight,
                headerHeightPx
            )
        )
    }

    /**
     * Chooses one of five banner states: disabled, the combined tee and basket text, tee only,
     * basket only, or no distances. Error colours are used for the disabled and empty cases,
     * primary colours otherwise.
     */
    fun showDistances(distances: ScorecardViewModel.Distances?) {
        val distanceFormatter = preferences.distanceFormatter
        // Permission and user checks come first, so a missing user or permission always shows the
        // disabled text even when distances are supplied.
        if (preferences.userId == null
            || !MapUtils.hasLocationPermission(requireContext())
        ) {
            // Distances can't be shown
            binding!!.playerHoleDistances.setText(R.string.scorecard_distances_disabled)
            binding!!.playerHoleDistances.setBackgroundResource(R.color.errorBackground)
            binding!!.playerHoleDistances.setTextColorRes(R.color.textOnErrorBackground)
        } else {
            // Leaves the banner as it is when distances are not yet known but could be shown.
            if (distances == null) {
                return
            }
            val fromTee = distances.fromTee
            val toBasket = distances.toBasket
            // When both values are present, for example 40 from tee and 60 to basket, they are
            // formatted into one string.
            if (fromTee != null && toBasket != null) {
                binding!!.playerHoleDistances.showText(
                    getString(
                        R.string.scorecard_distance_from_tee_and_distance_to_basket,
                        distanceFormatter.format(fromTee),
                        distanceFormatter.format(toBasket)
                    )
                )
                binding!!.playerHoleDistances.setBackgroundResource(R.color.colorPrimary)
                binding!!.playerHoleDistances.setTextColorRes(R.color.colorOnPrimary)
            } else if (fromTee != null) {
                binding!!.playerHoleDistances.showText(
                    getString(
                        R.string.scorecard_distance_from_tee,
                        distanceFormatter.format(
                            fromTee
                        )
                    )
                )
                binding!!.playerHoleDistances.setBackgroundResource(R.color.colorPrimary)
                binding!!.playerHoleDistances.setTextColorRes(R.color.colorOnPrimary)
            } else if (toBasket != null) {
                binding!!.playerHoleDistances.showText(
                    getString(
                        R.string.scorecard_distance_to_basket,
                        distanceFormatter.format(
                            toBasket
                        )
                    )
                )
                binding!!.playerHoleDistances.setBackgroundResource(R.color.colorPrimary)
                binding!!.playerHoleDistances.setTextColorRes(R.color.colorOnPrimary)
            } else {
                // Both values null means distances are enabled but unavailable for this hole.
                binding!!.playerHoleDistances.setText(R.string.scorecard_no_distances)
                binding!!.playerHoleDistances.setBackgroundResource(R.color.errorBackground)
                binding!!.playerHoleDistances.setTextColorRes(R.color.textOnErrorBackground)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Static helper that applies holeUpdater to one player's result on holeNumber. It refuses
         * edits to a locked game and writes the result back through the view model.
         */
        fun onHoleScoreChanged(
            fragment: ScorecardPortraitFragment,
            player: Player,
            holeNumber: Int,
            holeUpdater: (PlayerHoleResults) -> PlayerHoleResults
        ) {
            // Throws if no current game has been loaded yet, so this must only be reached from
            // score widgets shown after a game exists.
            val game: Game = fragment.viewModel.currentGame.value!!

            // A locked game shakes the lock icon instead of changing any score.
            if (game.isLocked) {
                // Notify the user that the scorecard is locked
                val navigationView = fragment.binding!!.navigation

                val shakeAnimation = AnimationUtils.loadAnimation(navigationView.context, R.anim.shake)
                navigationView.binding.lock.startAnimation(shakeAnimation)
                return // Scorecard is locked => Do nothing
            }

            // indexOf returns -1 when the player is not in this game, and that case is ignored.
            val playerIndex = game.indexOf(player)

            if (playerIndex == -1) {
                return // Player doesn't exist => Do nothing
            }

            val updatedGame = game.updatePlayerHole(
                playerIndex,
                holeNumber,
                holeUpdater
            )

            // Update holeScores in ViewModel
            if (game != updatedGame) {
                // Only a game that differs from the current one is pushed, so an edit that
                // produces an equal result does not trigger a view model update.
                fragment.viewModel.updateGame(updatedGame)
            }

            // If this hole hasn't been played before, and all holes have now been filled in or
            // it's a match play with results => Draw attention to the lock
            if (!game.playedHoles.hasPlayed(holeNumber)) {
                // The played check uses the game before the edit, so the lock blinks only when a
                // hole is filled for the first time. The done and match checks use the updated
                // game.
                val done = updatedGame.hasPlayedAllHoles()
                val matchencounter =
                    game.type === GameType.MatchPlay && updatedGame.getMatchRoundKeys()
                        .isNotEmpty()
                // Either every hole now has a result, or this is match play and getMatchRoundKeys
                // yields at least one round. Either way, the lock is blinked to prompt locking the
                // game.
                if (done || matchencounter) {
                    // Blink the LOCK
                    fragment.binding!!.navigation.binding.lock
                        .blink(7)
                }
            }
        }
    }
}
