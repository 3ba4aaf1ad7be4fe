/*
 * Shows a scrollable screen for a game with unplayed holes: an incomplete-game notice, a question,
 * one line per unplayed hole, then the lock choices. Each choice forwards the user's pick to
 * onLockGame.
 */
package scorecard.lock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.wear.compose.foundation.lazy.items
import androidx.wear.compose.material.MaterialTheme
import app.wear.theme.Dimens
import wear.ui.compose.ScrollingContentWrapper
import se.galriria.discgolf.domain.model.Game
import se.galriria.discgolf.wear.R

@Composable
fun LockGame(modifier: Modifier, game: Game, onLockGame: (Boolean) -> Unit) {
    val nonPlayedIndexes = game.playedHoles.nonPlayedIndexes
    ScrollingContentWrapper(
        modifier = modifier.background(MaterialTheme.colors.background),
    ) {
        item { ChipText(text = stringResource(id = R.string.game_incomplete), onClick = {}) }
        item { Spacer(modifier = Modifier.height(Dimens.spacingLarge)) }
        item { StackedText(text = stringResource(id = R.string.lock_question)) }
        items(nonPlayedIndexes) {
            // Indexes are zero-based, so index 0 is shown as hole 1.
            StackedText(text = stringResource(id = R.string.hole_strokes, it + 1))
        }
        // The returned lambda is used directly as the last item's content.
        item(content = LockItemContent(onLockGame))
    }
}
