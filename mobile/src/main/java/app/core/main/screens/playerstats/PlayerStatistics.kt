package app.core.main.screens.playerstats

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.navigation.NavArgs
import androidx.navigation.fragment.findNavController
import app.core.main.game.selection.SelectableGame
import com.squareup.picasso.Callback
import javax.inject.Inject
import se.galriria.discgolf.data.GameRepository
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.Player
import se.galriria.discgolf.model.findPlayerHoleResults
import se.galriria.discgolf.player.stats.PlayerStatisticsFragment
import timber.log.Timber

/** The player whose statistics to show, and a game of theirs to count alone at first. */
data class PlayerStatisticsArgs(val player: Player, val game: Game? = null) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) = PlayerStatisticsArgs(bundle.getParcelable("player")!!, bundle.getParcelable("game"))
    }
}

/** The player's statistics: the stored games they played, and those of them that the user picked to count. */
class PlayerStatisticsViewModel @Inject constructor(private val repository: GameRepository) : ViewModel() {
    val player = MutableLiveData<Player>()

    /** The player's games, newest first. */
    val games: LiveData<List<Game>> = player.switchMap { player ->
        liveData { emit(repository.loadGames().filter { it.findPlayerHoleResults(player) != null }.sortedByDescending { it.updated }) }
    }

    val playerGames: LiveData<List<Game>> get() = games

    var selectableGamesInitialized = false

    val selectableGames = MutableLiveData<List<SelectableGame>>()

    val selectedGames: LiveData<List<Game>> = selectableGames.map { games -> games.filter { it.selected }.map { it.game } }
}

class BackClickListener(private val fragment: PlayerStatisticsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.findNavController().navigateUp()
    }
}

/** A photo that does not load leaves the initials. */
class ThumbnailCallback(private val fragment: PlayerStatisticsFragment) : Callback {
    override fun onSuccess() = Unit

    override fun onError(e: Exception?) {
        Timber.w(e, "No photo of the player")
        if (fragment.view != null) fragment.showInitials()
    }
}
