/*
 * Wraps ResultsContent as a lazy-list item that fills the parent viewport and shows results for
 * the given game.
 */
package scorecard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import scorecard.results.ResultsContent
import se.galriria.discgolf.domain.model.Game

fun ScorecardSummaryItem(
    game: Game
): @Composable LazyItemScope.() -> Unit = {
    ResultsContent(
        modifier = Modifier.fillParentMaxSize(),
        game = game
    )
}
