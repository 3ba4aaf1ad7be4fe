package scorecard

import se.galriria.discgolf.domain.model.Game
import se.galriria.discgolf.domain.model.decPar
import se.galriria.discgolf.domain.model.incPar
import se.galriria.discgolf.domain.model.updatePlayerHole

/**
 * Raises (kind 0) or lowers (kind 1) a player's strokes on a hole and sends the changed game.
 */
class ScoreChange(
    private val viewModel: GameViewModel,
    private val playerIndex: Int,
    private val holeIndex: Int,
    private val kind: Int,
) : (Game) -> Game {
    override fun invoke(game: Game): Game {
        val changed = game.updatePlayerHole(playerIndex) {
            if (kind == 0) it.incPar(holeIndex) else it.decPar(holeIndex)
        }
        viewModel.sendGame(changed)
        return changed
    }
}
