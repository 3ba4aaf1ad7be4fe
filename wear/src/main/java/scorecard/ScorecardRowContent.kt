/*
 * Fills a lazy list with the scorecard in a fixed order: one page per course hole, then a lock
 * item while the game is unlocked, then a summary item and a buttons item. Each hole page gets the
 * shared holeIndexes state and all callbacks.
 */
package scorecard

import android.location.Location
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import java.util.Date
import se.galriria.discgolf.domain.model.Game

class ScorecardRowContent(
    private val game: Game,
    private val holeIndexes: MutableState<List<Int>>,
    private val selectedPlayer: Int,
    private val location: Location?,
    private val showParSum: Boolean,
    private val date: Date?,
    private val onOpenExtras: (PlayerExtraToggle) -> Unit,
    private val onSetPlayed: (Int) -> Unit,
    private val onIncPar: (Int, Int) -> Unit,
    private val onDecPar: (Int, Int) -> Unit,
    private val onSave: () -> Unit,
    private val onExit: () -> Unit,
    private val onLockGame: (Boolean) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val holes = game.course.holes
        // No keys are given, so items are identified by position, and ListItemGetter reports no
        // content type for any hole. A 9-hole course yields item indexes 0 to 8 here.
        scope.items(
            count = holes.size,
            key = null,
            contentType = ListItemGetter(holes, 1),
            itemContent = { index ->
                HolePageContent(
                    holes,
                    holeIndexes,
                    selectedPlayer,
                    game,
                    location,
                    showParSum,
                    date,
                    onOpenExtras,
                    onSetPlayed,
                    onIncPar,
                    onDecPar,
                    onSave,
                    onExit
                ).invoke(this, index)
            }
        )
        // With 9 holes, an unlocked game has 12 items and a locked one has 11, so every position
        // after the holes shifts by one.
        if (!game.isLocked) {
            scope.item { ScorecardHoleItem(game, onLockGame).invoke(this) }
        }
        scope.item { ScorecardSummaryItem(game).invoke(this) }
        // Save ends the round; cancel exits.
        scope.item { ScorecardButtonsItem(onSaveClick = onSave, onCancelClick = onExit).invoke(this) }
    }
}
