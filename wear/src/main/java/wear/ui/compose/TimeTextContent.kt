/*
 * Shows the watch time text, which scrolls away as the given ScrollState moves. It should share
 * its state with the scrolled content.
 */
package wear.ui.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.material.TimeText
import androidx.wear.compose.material.scrollAway

@Composable
fun TimeTextContent(
    scrollState: ScrollState,
) = TimeText(
    modifier =
        Modifier.scrollAway(
            scrollState = scrollState,
        ),
)
