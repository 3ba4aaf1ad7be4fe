/*
 * Shows a hole's par as centred text in the current content color, using the theme's button style;
 * the caller's modifier is passed straight to the Text.
 */
package scorecard.playerhole

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.wear.compose.material.LocalContentColor
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text
import se.galriria.discgolf.domain.model.Hole

@Composable
internal fun HolePar(
    hole: Hole,
    modifier: Modifier,
) {
    Text(
        text = hole.par.toString(),
        modifier = modifier,
        color = LocalContentColor.current,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.button,
    )
}
