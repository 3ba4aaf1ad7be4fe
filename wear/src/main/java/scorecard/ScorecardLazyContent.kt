/*
 * Builds the LazyListScope content for one hole. It adds one item per entry in game.players, each
 * drawn by PlayerItemContent with that player's position, then a single trailing item holding the
 * save and exit controls.
 */
package scorecard

import android.location.Location
import androidx.compose.foundation.lazy.LazyListScope
import java.util.Date
import se.galriria.discgolf.domain.model.Game
import se.galriria.discgolf.domain.model.players

fun ScorecardLazyContent(
    game: Game,
    holeIndex: Int,
    location: Location?,
    showParSum: Boolean,
    date: Date?,
    onOpenExtras: (PlayerExtraToggle) -> Unit,
    onSetPlayed: (Int) -> Unit,
    onIncPar: (Int, Int) -> Unit,
    onDecPar: (Int, Int) -> Unit,
    onSave: () -> Unit,
    onExit: () -> Unit,
): LazyListScope.() -> Unit = {
    val players = game.players
    items(
        count = players.size,
        itemContent = { PlayerItemContent(
            players, game, holeIndex, location, showParSum, date, onOpenExtras,
            onSetPlayed, onIncPar, onDecPar
        )(this, it) }
    )

    item {
        // FillParentItem returns an item lambda, which is invoked here with the current item
        // scope. With no players, this is the list's only item.
        FillParentItem( onSave,
            onExit)(this)
    }

}
