// Stand-in for the Wear Compose library (androidx.wear.compose), which the Maven mirror does not serve.
package androidx.wear.compose.foundation.lazy

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

/** Scroll position of a [ScalingLazyColumn]; scrolls like any [ScrollableState]. */
class ScalingLazyListState internal constructor(
    internal val lazyListState: LazyListState,
) : ScrollableState by lazyListState {
    suspend fun scrollToItem(index: Int) = lazyListState.scrollToItem(index)
}

@Composable
fun rememberScalingLazyListState(): ScalingLazyListState {
    val lazyListState = rememberLazyListState()
    return remember(lazyListState) { ScalingLazyListState(lazyListState) }
}

/** Asks a [ScalingLazyColumn] to let its items scroll to the middle of the screen, from [itemIndex] on. */
class AutoCenteringParams(val itemIndex: Int)

/** Receiver of an item's content. */
interface ScalingLazyListItemScope

interface ScalingLazyListScope {
    fun item(key: Any? = null, content: @Composable ScalingLazyListItemScope.() -> Unit)

    fun items(
        count: Int,
        key: ((index: Int) -> Any)? = null,
        itemContent: @Composable ScalingLazyListItemScope.(index: Int) -> Unit,
    )
}

fun <T> ScalingLazyListScope.items(
    items: List<T>,
    key: ((item: T) -> Any)? = null,
    itemContent: @Composable ScalingLazyListItemScope.(item: T) -> Unit,
) = items(items.size, key?.let { { index: Int -> it(items[index]) } }) { itemContent(items[it]) }

/**
 * A centred [LazyColumn]. With [autoCentering], half a screen of padding lets the first and last
 * items scroll to the middle.
 */
@Composable
fun ScalingLazyColumn(
    modifier: Modifier = Modifier,
    state: ScalingLazyListState = rememberScalingLazyListState(),
    autoCentering: AutoCenteringParams? = null,
    content: ScalingLazyListScope.() -> Unit,
) {
    val padding = if (autoCentering == null) 0.dp
    else (LocalConfiguration.current.screenHeightDp.dp / 2 - 26.dp).coerceAtLeast(0.dp)
    LazyColumn(
        modifier = modifier,
        state = state.lazyListState,
        contentPadding = PaddingValues(vertical = padding),
        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) { LazyListScopeAdapter(this).content() }
}

private object ItemScope : ScalingLazyListItemScope

private class LazyListScopeAdapter(private val scope: LazyListScope) : ScalingLazyListScope {
    override fun item(key: Any?, content: @Composable ScalingLazyListItemScope.() -> Unit) =
        scope.item(key) { ItemScope.content() }

    override fun items(
        count: Int,
        key: ((index: Int) -> Any)?,
        itemContent: @Composable ScalingLazyListItemScope.(index: Int) -> Unit,
    ) = scope.items(count, key) { ItemScope.itemContent(it) }
}
