/*
 * Wraps LockGame as a full-viewport lazy-list item for the given game, passing onScoreTap through
 * as its Boolean lock callback.
 */
package scorecard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import scorecard.lock.LockGame
import se.galriria.discgolf.domain.model.Game

fun ScorecardHoleItem(
    game: Game,
    onScoreTap: (Boolean) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    LockGame(
        modifier = Modifier.fillParentMaxSize(),
        onLockGame = onScoreTap,
        game = game
    )
}
