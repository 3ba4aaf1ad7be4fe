/*
 * Builds a scaling-list item that shows a lock icon button below the top padding and calls onLock
 * with true when it is tapped.
 */
package scorecard.lock

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.compose.local.LocalButtonsDisabled
import app.ui.icon.IconButton
import app.wear.theme.Dimens

/**
 * The button is disabled while LocalButtonsDisabled is true, and its click only ever passes true.
 */
internal fun lockToggleItem(onLock: (Boolean) -> Unit): @Composable ScalingLazyListItemScope.() -> Unit = {
    val modifier = Modifier.padding(top = Dimens.topPadding)
    val enabled = !LocalButtonsDisabled.current

    IconButton(modifier, Icons.Outlined.Lock, null, enabled) { onLock(true) }
}
