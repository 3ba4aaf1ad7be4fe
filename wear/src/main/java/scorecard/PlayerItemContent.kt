/*
 * Renders one player's page for a single hole inside a lazy list, sized to fill the parent. The
 * open-extras callback becomes a toggle bound to this player and hole. The game, hole, location,
 * display settings and score callbacks then go to PlayerHole, with the item index used as the
 * player index.
 */
package scorecard

import android.location.Location
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import java.util.Date
import se.galriria.discgolf.domain.model.Game
import se.galriria.discgolf.domain.model.player.Player
import scorecard.playerhole.PlayerHole

class PlayerItemContent(
    private val players: List<Player>,
    private val game: Game,
    private val holeIndex: Int,
    private val location: Location?,
    private val showParSum: Boolean,
    private val date: Date?,
    private val onOpenExtras: (PlayerExtraToggle) -> Unit,
    private val onSetPlayed: (Int) -> Unit,
    private val onIncPar: (Int, Int) -> Unit,
    private val onDecPar: (Int, Int) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        players[index]
        val modifier = with(scope) { Modifier.fillParentMaxSize() }
        // Keyed on the callback, player and hole, so a new toggle is made whenever any of them
        // changes.
        val toggle = remember(onOpenExtras, index, holeIndex) {
            ToggleExtraAction(index, holeIndex, onOpenExtras)
        }
        PlayerHole(
            modifier,
            game,
            index,
            holeIndex,
            location,
            showParSum,
            date,
            toggle,
            onSetPlayed,
            onIncPar,
            onDecPar
        )
    }
}
