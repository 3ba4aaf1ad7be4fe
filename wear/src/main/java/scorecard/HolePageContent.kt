/*
 * Builds the content lambda for one page of a paged hole list. For a page index, it reads that
 * page's hole index and shows a vertical player list with snap scrolling and a position indicator.
 * The list's items come from ScorecardLazyContent. That builder is cached with remember, keyed on
 * every input it receives, so it is rebuilt only when one of them changes. The lambda must run in
 * a LazyItemScope, because fillParentMaxSize sizes both the box and the column to the parent
 * list's viewport.
 */
package scorecard

import android.location.Location
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.wear.compose.material.PositionIndicator
import java.util.Date
import se.galriria.discgolf.domain.model.Game
import se.galriria.discgolf.domain.model.Hole

/**
 * holes and holeIndexes.value need at least index + 1 entries, or the lookup throws. The page's
 * hole index is read from holeIndexes at that index.
 */
fun HolePageContent(holes: List<Hole>,
                    holeIndexes :MutableState<List<Int>>,
                    initialPlayerIndex : Int,
                    game: Game,
                    location: Location?,
                    showParSum: Boolean,
                    date: Date?,
                    onOpenExtras: (PlayerExtraToggle) -> Unit,
                    onSetPlayed: (Int) -> Unit,
                    onIncPar: (Int, Int) -> Unit,
                    onDecPar: (Int, Int) -> Unit,
                    onSave: () -> Unit,
                    onExit: () -> Unit
    ): @Composable LazyItemScope.(Int) -> Unit = { index ->

    val hole = holes[index]
    val holeIndex = holeIndexes.value[index]
    Box(modifier = Modifier.fillParentMaxSize(), contentAlignment = Alignment.TopStart) {
        // Used only on first composition; later changes to initialPlayerIndex do not move an
        // existing list.
        val listState = rememberLazyListState(initialFirstVisibleItemIndex = initialPlayerIndex)
        // Snap flinging makes each scroll settle on an item boundary. It shares listState with the
        // column, so both act on the same scroll position.
        val flingBehavior =
            rememberSnapFlingBehavior(lazyListState = listState)


        // The keys include every callback, so passing new lambda instances on a recomposition also
        // rebuilds the cached item builder.
        val scopeContent = remember(
            game,
            holeIndex,
            location,
            showParSum,
            date,
            onOpenExtras,
            onSetPlayed,
            onIncPar,
            onDecPar,
            onSave,
            onExit,
        ) {
            ScorecardLazyContent(
                game, holeIndex, location, showParSum, date,
                onOpenExtras, onSetPlayed, onIncPar, onDecPar,onSave,onExit
            )
        }


        LazyColumn(
            modifier = Modifier.fillParentMaxSize(),
            state = listState,
            flingBehavior = flingBehavior,
            content = scopeContent
        )
        // The indicator reads the inner column's listState, so it tracks scrolling through
        // players, not movement between pages.
        PositionIndicator(lazyListState = listState)
    }
}
