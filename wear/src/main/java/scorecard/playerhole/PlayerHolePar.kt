package scorecard.playerhole

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.wear.compose.material.LocalContentColor
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text
import se.galriria.discgolf.wear.R

/**
 * Button content showing the par, dimmed while not enabled.
 */
fun playerHoleParContent(
    par: PlayerHoleScore,
    enabled: Boolean,
): @Composable BoxScope.() -> Unit = {
    Text(
        text = stringResource(R.string.player_hole_par, par),
        color = LocalContentColor.current.copy(alpha = if (enabled) 1.0f else 0.5f),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.title1,
        modifier = Modifier
            .fillMaxWidth()
    )
}
