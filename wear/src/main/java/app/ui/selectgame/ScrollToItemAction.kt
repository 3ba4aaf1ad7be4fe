/*
 * Scrolls to index 0 when games is empty and otherwise to index 3, so it must run inside a
 * coroutine.
 */
package app.ui.selectgame

import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import se.galriria.discgolf.domain.model.Game

suspend fun ScrollToItemAction(state: ScalingLazyListState, games: List<Game>) {
    state.scrollToItem(if (games.isEmpty()) 0 else 3)
}
