/*
 * Wraps ScorecardButtons as a lazy-list item that fills the parent viewport, passing the save and
 * cancel callbacks through unchanged.
 */
package scorecard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import scorecard.buttons.ScorecardButtons

fun ScorecardButtonsItem(onSaveClick: () -> Unit,
                        onCancelClick: () -> Unit): @Composable LazyItemScope.() -> Unit = {
    ScorecardButtons(
        modifier = Modifier.fillParentMaxSize(),
        onSaveClick = onSaveClick,
        onCancelClick = onCancelClick
    )
}
