package se.galriria.discgolf.scoring

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavArgs
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import se.galriria.discgolf.common.location.LocationTracker
import se.galriria.discgolf.data.GameRepository
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.GpsLocation
import se.galriria.discgolf.model.Hole
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.distFrom
import se.galriria.discgolf.model.getLastPlayedHoleIndex
import se.galriria.discgolf.model.isSet
import se.galriria.discgolf.model.players
import shared.modules.app.payment.PaymentManager

/** The scorecard's argument: the game to keep score of (it is loaded again from storage). */
data class ScorecardArgs(val userGame: Game) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) = ScorecardArgs(bundle.getParcelable("userGame")!!)
    }
}

/**
 * The game being scored, shared by the scorecard's screens: the game as stored, the hole shown,
 * and the user's location for the distances. Every change to the game is stored at once.
 */
class ScorecardViewModel @Inject constructor(
    private val gameRepository: GameRepository,
    val locationTracker: LocationTracker,
    paymentManager: PaymentManager,
) : ViewModel() {

    /** Distances in metres from the hole's tee and to its basket, null where unknown. */
    data class Distances(val fromTee: Float?, val toBasket: Float?)

    /** The load of the game that runs, if one does. */
    var loadJob: Job? = null

    val currentGame = MutableLiveData<Game>()
    val game: LiveData<Game> get() = currentGame

    /** The index, in the course's holes, of the hole shown. */
    val holeIndex = MutableLiveData<Int>()
    val currentHole: LiveData<Int> get() = holeIndex

    /** The hole shown, each time it is changed. */
    val scorecardData: LiveData<Int> get() = holeIndex

    /** The hole whose scores are shown: its scores are shown again when it changes. */
    val scoreUpdates: LiveData<Int> get() = holeIndex

    val locationRepository: LocationTracker get() = locationTracker

    val players: LiveData<List<Player>> = currentGame.map { it.players }.distinctUntilChanged()
    val courseLiveData: LiveData<Course> = currentGame.map { it.course }.distinctUntilChanged()
    val holeLiveData: LiveData<Hole> = MediatorLiveData<Hole>().apply {
        val update = Observer<Any> { hole()?.let { if (it != value) value = it } }
        addSource(currentGame, update)
        addSource(holeIndex, update)
    }

    val gameAndSelectedHole: LiveData<Pair<Game, Int>> = MediatorLiveData<Pair<Game, Int>>().apply {
        val update = Observer<Any> { both()?.let { value = it } }
        addSource(currentGame, update)
        addSource(holeIndex, update)
    }

    /** The game, the hole shown and whether the user pays, once the game is loaded. */
    val scorecardState: LiveData<Triple<Game, Int, Boolean>> = MediatorLiveData<Triple<Game, Int, Boolean>>().apply {
        var paying = false
        val update = Observer<Any> { both()?.let { (game, hole) -> value = Triple(game, hole, paying) } }
        addSource(gameAndSelectedHole, update)
        addSource(paymentManager.isPayingUser) { paying = it; update.onChanged(it) }
    }

    init {
        locationTracker.startLocationUpdatesIfNeeded()
    }

    private fun both(): Pair<Game, Int>? {
        val game = currentGame.value ?: return null
        val hole = holeIndex.value ?: return null
        return game to hole
    }

    private fun hole(): Hole? = both()?.let { (game, hole) -> game.course.holes.getOrNull(hole) }

    /** Loads the stored game and shows the last hole played, or the starting hole. */
    suspend fun loadGame(id: Long) {
        val game = gameRepository.loadGame(id) ?: return
        currentGame.value = game
        if (holeIndex.value == null) holeIndex.value = game.getLastPlayedHoleIndex()
    }

    fun selectHole(index: Int) {
        val holes = currentGame.value?.course?.holes?.size ?: return
        if (index in 0 until holes) holeIndex.value = index
    }

    /** Shows the changed game at once and stores it. */
    fun updateGame(game: Game) {
        currentGame.value = game
        viewModelScope.launch { gameRepository.save(game) }
    }

    /** One row of the score sheet per player, for the hole shown. */
    fun scorecardRows(): List<ScorecardRow> {
        val (game, hole) = both() ?: return emptyList()
        return game.playerHoleResults.map { ScorecardRow(game, it, hole) }
    }

    /** The distances from the hole's tee and to its basket, from where the user is. */
    fun distances(): Distances? {
        val location = locationTracker.location.value ?: return null
        val hole = hole() ?: return null
        val here = GpsLocation(location)
        return Distances(
            hole.start.takeIf { it.isSet() }?.let { distFrom(it, here) },
            hole.end.takeIf { it.isSet() }?.let { distFrom(here, it) },
        )
    }

    override fun onCleared() {
        locationTracker.stop()
    }
}

/** The scorecard's view model, from the scorecard graph that this screen is in. */
fun Fragment.scorecardViewModel(): ScorecardViewModel =
    ViewModelProvider(findNavController().getBackStackEntry(R.id.scorecardGraph))[ScorecardViewModel::class.java]
