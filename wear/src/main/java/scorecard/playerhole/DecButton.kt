/*
 * Renders the decrement control for one player's count on one hole. It shows a transparent minus
 * button, or, in background mode with a non-null date, that date as centered text in its place.
 * Clicks reach onDecPar through an IntPairAction built from the hole and player indices.
 */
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
import java.util.Date
import se.galriria.discgolf.domain.model.Game

@Composable
fun DecButton(
    game: Game,
    holeIndex: Int,
    playerIndex: Int,
    count: Int,
    date: Date?,
    onDecPar: (Int, Int) -> Unit,
) {
    // In background mode with a date, the formatted date replaces the button. A null date always
    // shows the button.
    if (LocalUseBackground.current && date != null) {
        // Keyed on date, so the formatted text is rebuilt only when a different date arrives, not
        // on every recomposition.
        val valueFormat =
            remember(date) {
                derivedStateOf {
                    dayMonthFormat.format(date)
                }
            }

        Text(
            text = valueFormat.value,
            modifier = Modifier.fillMaxWidth(),
            color = LocalContentColor.current,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.title2,
        )
    } else {
        // Enabled only while the game is unlocked and count is above 1. A count of 2 can be
        // lowered, while a count of 1 or less disables the button and dims the minus to half
        // alpha.
        Button(
            onClick =
                remember(onDecPar, holeIndex, playerIndex) {
                    // Remembered on the callback and both indices, so the same click handler is
                    // reused across recompositions until one of them changes.
                    IntPairAction(
                        onDecPar,
                        holeIndex,
                        playerIndex,
                        0,
                    )
                },
            modifier = Modifier.fillMaxWidth(),
            enabled = !game.isLocked && count > 1,
            colors =
                ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                    contentColor = LocalContentColor.current,
                    disabledContentColor = LocalContentColor.current.withAlpha(0.5f),
                ),
            content = {
                Text(
                    text = "➖",
                )
            },
        )
    }
}
