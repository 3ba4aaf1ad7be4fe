/*
 * Makes one lazy list item fill the parent's whole size and splits that space between the given
 * top and bottom content through SplitContent.
 */
package scorecard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import scorecard.split.SplitContent

class FillParentItem(
    private val topContent: () -> Unit,
    private val bottomContent: () -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val modifier = with(scope) { Modifier.fillParentMaxSize() }
        SplitContent(modifier, topContent, bottomContent)
    }
}
