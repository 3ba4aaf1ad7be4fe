/*
 * Lays out the game-selection screen as a rotary-scrollable Wear list. It starts with a header
 * item whose lambda calls onBackClick. Next comes either a restart chip for the first game plus
 * one GameButton per game, or the empty-state content when the list is empty. Callers must request
 * focus through focusRequester for rotary input to arrive.
 */
package app.ui.selectgame

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.rotary.onRotaryScrollEvent
import androidx.wear.compose.foundation.lazy.AutoCenteringParams
import androidx.wear.compose.foundation.lazy.ScalingLazyColumn
import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import app.prefs.DateFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.galriria.discgolf.domain.model.Game
import wear.ui.compose.ScreenContentBuilder

@Composable
fun SelectGameContent(
    coroutineScope: CoroutineScope,
    listState: ScalingLazyListState,
    focusRequester: FocusRequester,
    onBackClick: () -> Unit,
    games: List<Game>,
    onListItemClick: (Game) -> Unit,
    dateFormatter: DateFormatter,
    onGameClick: (Game) -> Unit,
) {
    // Rotary events go only to the focused node, so focusRequester and focusable must stay on this
    // modifier. Each event is scrolled in its own coroutine.
    ScalingLazyColumn(
        modifier = Modifier.fillMaxSize()
            .onRotaryScrollEvent { event ->
                coroutineScope.launch { RotaryScrollCoroutine(listState, event) }
                // Returning true marks the event as consumed.
                true
            }
            .focusRequester(focusRequester)
            .focusable(),
        autoCentering = AutoCenteringParams(0),
        state = listState
    ) {
        item {
            ScreenContentBuilder {
                onBackClick()
            }
        }
        // This guard is required because index 0 of ListItemContent calls first() on the list.
        if (games.isNotEmpty()) {
            item {
                ListItemContent(0, games, onListItemClick)
            }
            items(games.size) { index ->
                GameButton(games[index], Modifier, dateFormatter, onGameClick)
            }
        } else {
            item {
                EmptyState.Content()
            }
        }
    }
}
