/*
 * Builds a centered, half-transparent caption item for a scaling list, whose text depends only on
 * whether the given list of lock games is empty.
 */
package scorecard.lock

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.LocalContentColor
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text
import app.color.withAlpha
import app.wear.theme.Dimens
import se.galriria.discgolf.wear.R

/**
 * Only emptiness is read, so the element type does not matter; the current content color is drawn
 * at 0.5 alpha.
 */
internal fun lockGameStatusItem(lockGames: List<*>): @Composable ScalingLazyListItemScope.() -> Unit = {
    val statusText = if (lockGames.isEmpty()) {
        // An empty list shows the empty-error string instead of the footer.
        stringResource(R.string.ambient_empty_error)
    } else {
        stringResource(R.string.ambient_footer)
    }

    Text(
        text = statusText,
        modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.horizontalPadding),
        color = LocalContentColor.current.withAlpha(0.5f),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.caption1,
    )
}
