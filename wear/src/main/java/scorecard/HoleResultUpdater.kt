package scorecard

import se.galriria.discgolf.domain.model.Game
import se.galriria.discgolf.domain.model.PlayerHoleResults
import se.galriria.discgolf.domain.model.updatePlayerHole

/**
 * Applies an extras toggle to the toggle's player and sends the changed game.
 */
class HoleResultUpdater(
    private val viewModel: GameViewModel,
    private val toggle: PlayerExtraToggle,
    private val handler: (PlayerHoleResults, PlayerExtraToggle) -> PlayerHoleResults,
) : (Game) -> Game {
    override fun invoke(game: Game): Game {
        val changed = game.updatePlayerHole(toggle.playerIndex) { handler(it, toggle) }
        viewModel.sendGame(changed)
        return changed
    }
}
