package se.galriria.discgolf.game.create

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import se.galriria.discgolf.lite.R
import se.galriria.discgolf.model.Course
import se.galriria.discgolf.model.Game
import se.galriria.discgolf.model.Player

/** What game creation is opened with: the game to edit, or the course to play a new game on. */
data class CreateGameFragmentArgs(val game: Game? = null, val course: Course? = null) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) = CreateGameFragmentArgs(bundle.getParcelable("game"), bundle.getParcelable("course"))
    }
}

/** To player creation, within game creation; a null player makes a new one. */
data class CreatePlayerDirections(val player: Player?) : NavDirections {
    override val actionId = R.id.createPlayer
    override val arguments = bundleOf("player" to player)
}

/** From game creation to the game's scorecard, leaving game creation. */
data class ToGameDirections(val game: Game) : NavDirections {
    override val actionId = R.id.toGame
    override val arguments = bundleOf("userGame" to game)
}
