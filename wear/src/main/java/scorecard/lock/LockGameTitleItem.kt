/*
 * Builds a full-width, centered list item that shows the greeting string in the title1 style and
 * the current content color.
 */
package scorecard.lock

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.LocalContentColor
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text
import se.galriria.discgolf.wear.R

/**
 * This is a fixed value rather than a builder function, so every caller shares one item lambda;
 * unlike the status caption, it keeps full color and has no horizontal padding.
 */
internal val lockGameTitleItem: @Composable ScalingLazyListItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.ambient_greeting),
        modifier = Modifier.fillMaxWidth(),
        color = LocalContentColor.current,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.title1,
    )
}
