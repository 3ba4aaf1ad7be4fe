/*
 * Shows the localized results title as one centered line in the title1 style and the current
 * content color, as an item of a scaling lazy list.
 */
package scorecard.results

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

object ResultsTitleItem {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        // fillMaxWidth gives the text the item's full width, which TextAlign.Center needs to
        // center it.
        Text(
            text = stringResource(R.string.title_results),
            modifier = Modifier.fillMaxWidth(),
            color = LocalContentColor.current,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.title1,

        )
    }
}
