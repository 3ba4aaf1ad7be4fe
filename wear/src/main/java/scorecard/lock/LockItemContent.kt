/*
 * Builds the content of one scaling-list item that holds two tappable choices, and returns it as a
 * lambda so the caller can pass it straight to item(content = ...). Each column stacks an icon
 * button over a centered caption. Tapping either button calls onLockGame once, with false for the
 * check button and true for the lock button. No state is kept here; the Boolean is the only
 * result.
 */
package scorecard.lock

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text
import app.ui.icon.IconButton
import app.wear.theme.Dimens
import se.galriria.discgolf.wear.R

// List item with the two lock choices side by side: icon button above a caption.
fun LockItemContent(onLockGame: (Boolean) -> Unit): @Composable ScalingLazyListItemScope.() -> Unit = {
    Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall)) {
        // Top arrangement with horizontal centering keeps each caption under its own button even
        // when the captions differ in width.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Passes false; the caption below this button uses the unlock string.
            IconButton(
                imageVector = Icons.Outlined.Check,
                modifier = Modifier.padding(top = Dimens.spacingSmall),
                onClick = { onLockGame(false) },
                contentDescription = null,
            )
            // Medium top padding separates the caption from the icon above it.
            Text(
                text = stringResource(id = R.string.lock_unlock),
                modifier = Modifier.padding(top = Dimens.spacingMedium),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption3
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Passes true, and is paired with the keep caption below.
            IconButton(
                imageVector = Icons.Outlined.Lock,
                modifier = Modifier.padding(top = Dimens.spacingSmall),
                onClick = { onLockGame(true) },
                contentDescription = null,
            )
            Text(
                text = stringResource(id = R.string.lock_keep),
                modifier = Modifier.padding(top = Dimens.spacingMedium),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption3
            )
        }
    }
}
