package scorecard.playerhole

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.wear.compose.material.Button
import androidx.wear.compose.material.ButtonDefaults
import androidx.wear.compose.material.LocalContentColor
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text
import app.color.withAlpha
import app.compose.local.CompositionLocals.LocalUseBackground
import se.galriria.discgolf.domain.model.Game
import java.util.Date

/**
 * Composable for a button that increments the player's score on a hole.
 * While [LocalUseBackground] is set and a date is given, the formatted time is shown instead.
 * @param game a Game; the button is disabled while it is locked
 * @param playerIndex a PlayerIndex
 * @param holeIndex a HoleIndex
 * @param par a PlayerHoleScore; the button is disabled from 99
 * @param date a Date whose time is shown instead of the button
 * @param onIncPar callback
 */
@Composable
fun IncButton(
    game: Game,
    playerIndex: PlayerIndex,
    holeIndex: HoleIndex,
    par: PlayerHoleScore,
    date: Date?,
    onIncPar: (HoleIndex, PlayerIndex) -> Unit,
) {
    // The time replaces the button only when background mode is on and a date exists. Otherwise
    // the button shows, even in background mode.
    if (LocalUseBackground.current && date != null) {
        // Keyed on date, so the text is reformatted only when the date changes. An example is
        // "14:05".
        val timeFrameEndString =
            remember(date) { derivedStateOf { timeFormat.format(date) } }
        Text(
            text = timeFrameEndString.value,
            color = LocalContentColor.current,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.title2,
            modifier = Modifier
                .fillMaxWidth()
        )
    } else {
        // The click lambda is remembered per callback and indices, so recomposition reuses the
        // same onClick instance.
        Button(
            onClick = (remember(onIncPar, playerIndex, holeIndex) {
                { onIncPar(holeIndex, playerIndex) }
            }),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                contentColor = LocalContentColor.current,
                disabledContentColor = LocalContentColor.current withAlpha 0.5f
            ),
            enabled = !game.isLocked && par < 99,
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            // The button is enabled only while the game is unlocked and par is below 99, so it
            // cannot raise the score past 99.
            Text(
                text = "➕",
            )
        }
    }
}
