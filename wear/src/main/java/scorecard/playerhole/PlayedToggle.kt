package scorecard.playerhole

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.material.Button
import androidx.wear.compose.material.ButtonDefaults
import androidx.wear.compose.material.LocalContentColor
import se.galriria.discgolf.domain.model.Game

/**
 * The player's strokes on the hole, dimmed until the hole is played; a tap marks it played.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun PlayedToggle(
    game: Game,
    par: PlayerHoleScore,
    holeIndex: HoleIndex,
    hasPlayed: Boolean,
    onSetPlayed: (HoleIndex) -> Unit,
) = Button(
    onClick = remember(onSetPlayed, holeIndex) { HoleResultProvider(onSetPlayed, holeIndex, 1) as () -> Unit },
    modifier = Modifier.fillMaxWidth(),
    enabled = !game.isLocked,
    colors = ButtonDefaults.buttonColors(
        backgroundColor = Color.Transparent,
        contentColor = LocalContentColor.current,
        disabledContentColor = LocalContentColor.current,
    ),
    content = playerHoleParContent(par, hasPlayed),
)
