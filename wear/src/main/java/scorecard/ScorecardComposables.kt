/*
 * Compose UI for a scorecard: a horizontally snapping row of hole pages, with a page indicator
 * drawn over it at the top start. ScorecardScreen owns the list state, which starts at the given
 * hole, and shares it with both the row and PageIndicator. It also asks for location permissions,
 * runs an effect keyed on whether all are granted, can mark the visible hole as played, and sends
 * rotary input to the list. Page content and every user action go to ScorecardRowContent through
 * the callbacks it receives.
 */
package scorecard

import android.location.Location
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import permissions.rememberMultiplePermissions
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.rotary.onRotaryScrollEvent
import androidx.wear.compose.foundation.rememberActiveFocusRequester
import androidx.wear.compose.material.HorizontalPageIndicator
import app.dispatch.CallbackDispatcher
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import java.util.Date
import se.galriria.discgolf.domain.model.Game
import se.galriria.discgolf.domain.model.getHoleIndexes
import se.galriria.discgolf.domain.model.hasPlayed

/**
 * Derives the current page from the list, animates toward it, and feeds both the animation and
 * selectedPage to PagerIndicatorState.
 */
@Composable
fun PageIndicator(listState: LazyListState, game: Game) {
    // This is recomputed only when the list state changes. It is cast to Float below, so a
    // non-Float value would throw.
    val currentPage = remember(listState) { derivedStateOf(LazyListScrollState(listState, 0)) }
    val selectedPage = remember { mutableIntStateOf(0) }
    val animatedSelectedPage = animateFloatAsState(
        targetValue = currentPage.value as Float,
        label = "animatedSelectedPage",
        finishedListener = remember { CallbackDispatcher(selectedPage, 4) } as (Float) -> Unit,
    )
    // This is remembered without keys, so a later game passed to this composable does not reach
    // the indicator state.
    val pagerState = remember { PagerIndicatorState(animatedSelectedPage, selectedPage, game) }
    HorizontalPageIndicator(pagerState)
}

/**
 * Shows the hole pages of one game; every change to the game goes out through the callbacks.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ScorecardScreen(
    game: Game,
    selectedPlayer: Int,
    holeIndex: Int,
    location: Location?,
    autoSetPlayed: Boolean,
    showParSum: Boolean,
    date: Date?,
    startListening: () -> Unit,
    onOpenExtras: (PlayerExtraToggle) -> Unit,
    onSetPlayed: (Int) -> Unit,
    onIncPar: (Int, Int) -> Unit,
    onDecPar: (Int, Int) -> Unit,
    onSave: () -> Unit,
    onLockGame: (Boolean) -> Unit,
    onExit: () -> Unit
) {
    val focusRequester = rememberActiveFocusRequester()
    val coroutineScope = rememberCoroutineScope()
    // The hole indexes are recomputed only when the game changes.
    val holeIndexesState = remember(game) { mutableStateOf(game.getHoleIndexes()) }
    // holeIndex only sets where the list starts. Later changes to it do not scroll the list,
    // because the state is remembered.
    val listState = rememberLazyListState(holeIndex)
    // Mark the hole currently in view as played when it has not been played yet
    if (autoSetPlayed) {
        val currentPage = remember(listState) {
            derivedStateOf(LazyListScrollState(listState, 1))
        }
        // Mode 1 is read as an Int page number, and the cast throws on any other type.
        val current = currentPage.value as Int
        val holeCount = game.course.holeCount
        // Pages count from the starting hole and wrap around. For example, with startingHoleIndex
        // 15, page 4 and 18 holes, (15 + 4) % 18 = 1.
        val pageHole = (game.startingHoleIndex + current) % holeCount
        // Pages at index holeCount or beyond are not holes, so nothing is marked for them.
        if (current < holeCount && !game.hasPlayed(pageHole)) {
            onSetPlayed.invoke(pageHole)
        }
    }
    val multiplePermissionsState = rememberMultiplePermissions(
        permissions = listOf(
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
        )
    )
    val allGranted = multiplePermissionsState.allPermissionsGranted
    // The action is rebuilt when the permission state or startListening changes, and it becomes
    // the effect's block.
    val conditionalAction = remember(multiplePermissionsState, startListening) {
        ConditionalActionCoroutine(multiplePermissionsState, startListening, null)
    }
    // The effect restarts whenever allGranted changes, so the action runs again once permission is
    // granted.
    LaunchedEffect(allGranted, conditionalAction as suspend CoroutineScope.() -> Unit)
    val flingBehaviour = rememberSnapFlingBehavior(listState)
    Box(contentAlignment = Alignment.TopStart) {
        LazyRow(
            state = listState,
            flingBehavior = flingBehaviour,
            modifier = Modifier.fillMaxSize()
                .onRotaryScrollEvent(remember(coroutineScope, listState) { { event -> coroutineScope.launch { RotaryScrollHandler(listState, event).run() }; true } })
                .focusRequester(focusRequester).focusable()
        ) { ScorecardRowContent(game, holeIndexesState, selectedPlayer, location, showParSum, date, onOpenExtras, onSetPlayed, onIncPar, onDecPar, onSave, onExit, onLockGame)(this) }
        // The indicator is drawn after the row, so it sits on top of it.
        PageIndicator(listState, game)
    }
}
