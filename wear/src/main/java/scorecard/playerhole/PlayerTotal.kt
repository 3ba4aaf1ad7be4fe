package scorecard.playerhole

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.wear.compose.material.LocalContentColor
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text
import app.color.withAlpha
import se.galriria.discgolf.domain.model.Game
import se.galriria.discgolf.domain.model.calcParSum
import se.galriria.discgolf.wear.R

/**
 * The player's strokes over the played holes, shown under the strokes of this hole while [showParSum]
 * (the setting to show them) is on.
 */
@Composable
fun PlayerTotal(game: Game, holeIndex: HoleIndex, playerIndex: PlayerIndex, showParSum: Boolean, modifier: Modifier) {
    if (!showParSum) return
    Text(
        text = stringResource(R.string.player_total, game.playerHoleResults[playerIndex].calcParSum(game.playedHoles)),
        modifier = modifier,
        color = LocalContentColor.current.withAlpha(0.5f),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.caption3,
    )
}
