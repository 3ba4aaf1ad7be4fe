/*
 * Runs the scorecard for one game as a horizontal, snapping pager of cards: one per hole in
 * playing order, then a summary card, a lock card while the game is unlocked, and a quit card. The
 * game comes from the saved state or the launching intent and is held in `game`. Each change goes
 * through saveGame, which stores it, sends it through gameSync and pushes it into the view model.
 * A MediatorLiveData rebuilds the card list whenever the view model's game, the ambient state or
 * the combined location-and-ticker value emits. Location updates start in onResume and stop in
 * onPause, and locking or quitting finishes the activity with a result extra.
 */
package se.galriria.discgolf.wear.ui.scorecard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import timber.log.Timber

import app.prefs.ThemeSetting
import se.galriria.discgolf.wear.R
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.GpsLocation
import se.galriria.discgolf.model.Hole
import se.galriria.discgolf.model.PlayedHoles
import se.galriria.discgolf.model.setPlayed
import app.discgolf.wear.main.databinding.ActivityGamePagerBinding
import app.sync.Action as ApiCode
import se.galriria.discgolf.wear.settings.Settings
import se.galriria.discgolf.wear.ui.AmbientActivity
import se.galriria.discgolf.wear.ui.scorecard.adapter.CardItem
import se.galriria.discgolf.wear.ui.scorecard.adapter.GameAdapter
import se.galriria.discgolf.wear.ui.scorecard.adapter.PlayerDiffCallback
import se.galriria.location.LastLocationListener
import se.galriria.location.LocationTimer
import se.galriria.util.FadeInAnimatorListener
import se.galriria.util.LambdaObserver
import se.galriria.util.TickerLiveData
import se.galriria.util.combineLatest
import se.galriria.util.hasGooglePlayServices

class GamePagerActivity : AmbientActivity(), ItemSelectedCallback {
    private var binding: ActivityGamePagerBinding? = null

    private lateinit var gameAdapter: GameAdapter
    private var updateCount: Int = 0
    /**
     * Mirrors selectedPlayerLiveData so that the selection can be written into the instance-state
     * bundle.
     */
    private var selectedPlayer: Int = 0

    /**
     * Set in onCreate before any other use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var game: Game

    /**
     * When lock is true, it builds one true entry per hole, so an 18-hole course gets 18 entries
     * and every hole counts as played. Both branches set isLocked, and the game is then shown with
     * a progress view, saved and the activity finished.
     */
    override fun lockGame(lock: Boolean) {
        Timber.d("Locking game")
        game = if(lock) {
            // Mark every hole as played
            val earliestHole = game.course.holeCount
            val holeList = List(earliestHole) {
                true
            }
            game.copy(isLocked = true, playedHoles = PlayedHoles(ArrayList(holeList)))
        } else {
            game.copy(isLocked = true)
        }

        // Show a "spinner progress"
        binding!!.progressView.setTitle(R.string.locking_game)
        val progressView: View = binding!!.progressView
        // Fades the view in only when it was GONE; if it was already laid out, it is just forced
        // to full opacity.
        if (progressView.visibility == View.GONE) {
            progressView.clearAnimation()
            // Falls back to 200 ms when no context or resources are available.
            val duration: Long = progressView.context?.resources
                ?.getInteger(android.R.integer.config_shortAnimTime)?.toLong() ?: 200L
            progressView.alpha = 0.0f
            progressView.visibility = View.VISIBLE
            progressView.animate().alpha(1.0f).setDuration(duration)
                .setListener(FadeInAnimatorListener(progressView))
        } else {
            progressView.alpha = 1.0f
            progressView.visibility = View.VISIBLE
        }

        // Saving before finish sends the locked copy and posts it to the view model while the
        // activity is still alive.
        saveGame(getGame())

        // The extra value marks this exit as a lock, as opposed to the value set in onQuit.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("RESULT_KEY", 42001)
        })
        finish()
    }

    private val viewModel: GamePagerViewModel by viewModels()

    /**
     * Single write path for game changes. Assigning gameLiveData.value uses LiveData.setValue, so
     * callers must be on the main thread.
     */
    override fun saveGame(game: Game) {
        this.game = game
        Timber.e("saveGame")
        wearRepository.gameSync.send(game)
        viewModel.gameLiveData.value = game
    }


    /**
     * Lazy, so settings is first read when onCreate builds the location source. The fastest
     * interval is half the normal one, e.g. 10000 ms gives 5000 ms.
     */
    private val locationTimer: LocationTimer by lazy {
        LocationTimer(
            this,
            settings.locationInterval,
            settings.locationInterval / 2,
            100
        )
    }

    override fun onEnterAmbient(ambientDetails: Bundle?) {
        super.onEnterAmbient(ambientDetails)
        Timber.d("onEnterAmbient")
        // Disabling the pager in ambient mode makes it ignore swipes until onExitAmbient
        // re-enables it.
        binding!!.recyclerView.isEnabled = false
    }

    override fun onExitAmbient() {
        super.onExitAmbient()
        Timber.d("onExitAmbient")
        binding!!.recyclerView.isEnabled = true
    }

    override fun onMsgReceived(
        apiCode: ApiCode,
        content: String
    ) {
        Timber.d("onMsgReceived: %s", apiCode.name)

        // Branches on the enum's ordinal rather than its name, so reordering ApiCode entries
        // changes which branch runs. runOnUiThread runs the runnable at once when already on the
        // UI thread and posts it otherwise.
        when (apiCode.ordinal) {
            10 -> {
                updateCount++
                runOnUiThread(GameUpdatedRunnable(this))
            }
            11, 13, 14 -> handleApiCode(apiCode)
            else -> Timber.w("Unknown API code: $apiCode")
        }
    }

    override fun onPlayerSelected(index: Int) {
        val playerData = viewModel.selectedPlayerLiveData
        val current = playerData.value
        // Writes only when the index differs or nothing is set yet, so observers are not
        // re-notified for the same player.
        val changed = if (current == null || index != current) {
            playerData.value = index
            selectedPlayer = index
            true
        } else {
            false
        }
        if(changed) {
             Timber.d("onPlayerSelected(%s)", index)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupAmbient()

        // The stored int indexes ThemeSetting.values(), and a value outside that range throws.
        val keepScreenOn =
            ThemeSetting.values()[settings.preferences.getInt("screen_mode", 0)] ==
                ThemeSetting.ON_IN_SCORECARD
        Timber.d("keepScreenOn = %s", keepScreenOn)

        findViewById<View>(android.R.id.content)!!.rootView.keepScreenOn = keepScreenOn

        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_game_pager
        )

        // Saved state takes precedence over the intent, and whichever is used must contain a
        // "game" parcelable.
        val bundle = savedInstanceState ?: intent.extras!!

        val absoluteGame: Game = bundle.getParcelable("game")!!
        val course = absoluteGame.course
        // Replaces the incoming hole ids with 1-based positions, so the third hole gets id 3.
        game = absoluteGame.copy(
            course = course.copy(holes = course.holes.mapIndexed { index: Int, hole: Hole ->
                hole.copy(id = index + 1L)
            })
        )

        viewModel.gameLiveData.value = getGame()
        // Location display is enabled only for a positive interval when Play services are present.
        gameAdapter = GameAdapter(
            this,
            settings.locationInterval > 0L && hasGooglePlayServices(),
            settings.preferences.getBoolean("show_total_player_par_sum", false),
            getGame().course.holeCount
        )

        selectedPlayer = bundle.getInt("selectedPlayer")
        viewModel.selectedPlayerLiveData.value = selectedPlayer

        Timber.d("Playing game: %s", getGame())
        Timber.d("Player: %s", selectedPlayer)

        binding!!.recyclerView.setOnTouchListener(AutoquitOnSwipeDownListener(this))

        // Snapping settles one card in view, so the first visible position read in the scroll
        // listener is the current card.
        val cardSnapHelper: SnapHelper = LinearSnapHelper()
        cardSnapHelper.attachToRecyclerView(binding!!.recyclerView)

        binding!!.recyclerView.apply {
            setHasFixedSize(true)
        }

        val layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.adapter = gameAdapter
        // Reports the page only once scrolling is idle, not on every scrolled pixel.
        binding!!.recyclerView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val currentPosition = layoutManager.findFirstVisibleItemPosition()
                    onPageChanged(currentPosition)
                }
            }
        })

        // With no item animator, card updates are redrawn without change animations.
        binding!!.recyclerView.itemAnimator = null

        val mediatorLiveData = MediatorLiveData<List<CardItem>>()

        // Combine the latest location with a ticker firing every 10 seconds
        val delayedLiveData = TickerLiveData(10000L)
        // combineLatest runs whenever either source emits, and once right away so that values
        // already present are combined.
        val locationLiveData = locationTimer
        val locationAndTimer = MediatorLiveData<Pair<Location, Long>>()
        locationAndTimer.addSource(locationLiveData) {
            combineLatest(locationLiveData, delayedLiveData, locationAndTimer)
        }
        locationAndTimer.addSource(delayedLiveData) {
            combineLatest(locationLiveData, delayedLiveData, locationAndTimer)
        }
        combineLatest(locationLiveData, delayedLiveData, locationAndTimer)

        // Only the location half is kept, with location.time as the timestamp. The ticker still
        // forces a fresh emission every 10 seconds.
        val gpsLocation: LiveData<Pair<GpsLocation, Long>> =
            locationAndTimer.map { (location, _) -> Pair(GpsLocation(location), location.time) }

        // All three sources call the same rebuild, which reads the current values itself instead
        // of using the emitted one.
        mediatorLiveData.addSource(viewModel.game) {
            updateCards(mediatorLiveData, gpsLocation)
        }
        mediatorLiveData.addSource(ambientViewModel.isAmbient) {
            updateCards(mediatorLiveData, gpsLocation)
        }
        mediatorLiveData.addSource(gpsLocation) {
            updateCards(mediatorLiveData, gpsLocation)
        }

        // Captured once. After each list is committed, a change in lock state triggers a full
        // rebind, so every card reflects the lock.
        var wasLocked = getGame().isLocked
        mediatorLiveData.observe(this, LambdaObserver { feedData: List<CardItem> ->
            gameAdapter.submitList(feedData) {
                val isLocked = getGame().isLocked
                if (wasLocked != isLocked) {
                    wasLocked = isLocked
                    gameAdapter.notifyDataSetChanged()
                }
            }
        })

        // The adapter's selected player is set first, then PlayerDiffCallback diffs the current
        // list for the new position so only affected items update.
        viewModel.selectedPlayer.observe(this, LambdaObserver { position: Int ->
            Timber.d("currentPlayer changed to: %s", position)
            gameAdapter.selectedPlayer = position
            DiffUtil.calculateDiff(
                PlayerDiffCallback(gameAdapter.currentList, gameAdapter.holeCount, position)
            ).dispatchUpdatesTo(gameAdapter)
        })
    }

    /**
     * With autoplay on, the page position maps to a hole with wrap-around. Start index 5, position
     * 15 and 18 holes give 20 % 18 = 2. The holeCount check avoids a division by zero.
     */
    private fun onPageChanged(position: Int) {
        Timber.d("onPageChanged(%s)", position)
        if (settings.preferences.getBoolean("autoplay_holes", false) && !getGame().isLocked
            && getGame().course.holeCount > 0
        ) {
            val holeIndex = (getGame().startingHoleIndex + position) % getGame().course.holeCount
            if (!getGame().playedHoles.hasPlayed(holeIndex)) {
                Timber.d("Setting hole as played: %d", holeIndex)
                saveGame(getGame().setPlayed(holeIndex))
            }
        }
    }

    // Builds one card per hole (in playing order) followed by the summary, lock and quit cards
    private fun updateCards(
        mediatorLiveData: MediatorLiveData<List<CardItem>>,
        gpsLocation: LiveData<Pair<GpsLocation, Long>>
    ) {
        // Nothing is posted until the view model holds a game.
        val game = viewModel.game.value ?: return
        val isAmbient: Boolean = ambientViewModel.isAmbient.value ?: false
        // Only the index is used, with the same wrap-around as onPageChanged, so cards follow
        // playing order from the starting hole.
        val cards: MutableList<CardItem> = game.course.holes.mapIndexed<Hole, CardItem> { index, _ ->
            val holeIndex = (game.startingHoleIndex + index) % game.course.holeCount
            CardItem.HoleCard(holeIndex, game, isAmbient, gpsLocation.value)
        }.toMutableList()
        cards.add(CardItem.SummaryCard(game))
        if (!game.isLocked) {
            cards.add(CardItem.LockCard(game))
        }
        cards.add(CardItem.QuitCard)
        // postValue delivers the list later on the main thread and may be called from any thread.
        mediatorLiveData.postValue(cards)
    }

    override fun onDestroy() {
        // The adapter is detached before super.onDestroy, and binding is cleared afterwards. Any
        // later binding!! access throws.
        binding!!.recyclerView.adapter = null
        super.onDestroy()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        val timer = locationTimer
        // Stops updates while paused; onResume requests them again.
        timer.fusedLocationClient.removeLocationUpdates(timer.locationCallback)
    }

    override fun onResume() {
        super.onResume()
        // Fetch the last known location and start location updates
        val timer = locationTimer
        // An interval of 0 disables both the last-location fetch and periodic updates.
        if (timer.interval != 0L) {
            timer.fusedLocationClient.lastLocation.addOnSuccessListener(LastLocationListener(timer))
            val interval = timer.interval
            if (interval != 0L) {
                // The shared request object is reconfigured from the timer on each resume before
                // being passed to requestLocationUpdates.
                val request = LocationTimer.locationRequest
                request.interval = interval
                request.fastestInterval = timer.fastestInterval
                request.priority = timer.priority
                timer.fusedLocationClient.requestLocationUpdates(request, timer.locationCallback, null)
            }
        }
    }

    fun getGame(): Game {
        return game
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the renumbered game. Renumbering again in onCreate yields the same ids.
        outState.putParcelable("game", getGame())
        outState.putInt("selectedPlayer", selectedPlayer)
        super.onSaveInstanceState(outState)
    }

    override fun onQuit() {
        // This result value marks a quit, as opposed to the lock value in lockGame.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("RESULT_KEY", 42002)
        })
        finish()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
