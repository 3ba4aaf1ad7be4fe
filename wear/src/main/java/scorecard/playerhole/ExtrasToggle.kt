package scorecard.playerhole

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.ToggleButton
import androidx.wear.compose.material.ToggleButtonDefaults
import app.compose.local.CompositionLocals.LocalUseBackground
import app.wear.theme.Dimens
import se.galriria.discgolf.domain.model.Game
import se.galriria.discgolf.domain.model.PlayerHoleResults

@Suppress("UNCHECKED_CAST")
@Composable
fun ExtrasToggle(
    modifier: Modifier,
    game: Game,
    holeIndex: Int,
    resultIndex: Int,
    onOpenExtras: () -> Unit,
) {
    // The player's results on this game; the flags below read them for this hole.
    val holeResult = remember(game, resultIndex) {
        derivedStateOf(HoleResultProvider(game, resultIndex, 0) as () -> PlayerHoleResults)
    }

    // The five dots stand for out of bounds, bullseye, circle hit, inside putt and outside putt.
    val isOutOfBounds by remember(holeResult, holeIndex) {
        derivedStateOf(HoleResultStatus(holeResult, holeIndex, 0) as () -> Boolean)
    }
    val isBullseye by remember(holeResult, holeIndex) {
        derivedStateOf(HoleResultStatus(holeResult, holeIndex, 1) as () -> Boolean)
    }
    val isCircleHit by remember(holeResult, holeIndex) {
        derivedStateOf(HoleResultStatus(holeResult, holeIndex, 2) as () -> Boolean)
    }
    val isInsidePutt by remember(holeResult, holeIndex) {
        derivedStateOf(HoleResultStatus(holeResult, holeIndex, 3) as () -> Boolean)
    }
    val isOutsidePutt by remember(holeResult, holeIndex) {
        derivedStateOf(HoleResultStatus(holeResult, holeIndex, 4) as () -> Boolean)
    }

    // True when none of the five extras is set.
    val allFalse by remember(isOutOfBounds, isBullseye, isCircleHit, isInsidePutt, isOutsidePutt) {
        derivedStateOf { !isOutOfBounds && !isBullseye && !isCircleHit && !isInsidePutt && !isOutsidePutt }
    }

    // Any tracked penalty colors all five rings primary; otherwise they use surface.
    val backgroundColor = if (!allFalse) {
        MaterialTheme.colors.primary
    } else {
        MaterialTheme.colors.surface
    }

    // Dots sit on a plus shape: top for out of bounds, left for bullseye, center for outside putt,
    // right for circle hit, bottom for inside putt.
    // Each dot is a ring of radius minDimension/4 in backgroundColor with an inner disk of
    // radius minDimension/5, white only when that penalty is present. In a 40 px square that gives
    // a 10 px ring around an 8 px disk, and center.y / 2 = 10 and center.x * 1.5f = 30 place the
    // outer dots at quarter points. The button backgrounds are transparent so these drawn dots are
    // the only fill. The new checked value is ignored; any tap just opens the extras.
    ToggleButton(
        checked = !allFalse,
        onCheckedChange = { onOpenExtras() },
        modifier = modifier
            .size(Dimens.toggleSize)
            .drawBehind(
                onDraw = {
                    // Dot 1
                    drawCircle(
                        color = backgroundColor,
                        radius = size.minDimension / 4,
                        center = center.copy(x = center.x, y = center.y / 2),
                    )
                    drawCircle(
                        color = if (isOutOfBounds) Color.White else backgroundColor,
                        radius = size.minDimension / 5,
                        center = center.copy(x = center.x, y = center.y / 2),
                    )
                    // Dot 2
                    drawCircle(
                        color = backgroundColor,
                        radius = size.minDimension / 4,
                        center = center.copy(x = center.x / 2, y = center.y),
                    )
                    drawCircle(
                        color = if (isBullseye) Color.White else backgroundColor,
                        radius = size.minDimension / 5,
                        center = center.copy(x = center.x / 2, y = center.y),
                    )
                    // Dot 3
                    drawCircle(
                        color = backgroundColor,
                        radius = size.minDimension / 4,
                        center = center,
                    )
                    drawCircle(
                        color = if (isOutsidePutt) Color.White else backgroundColor,
                        radius = size.minDimension / 5,
                        center = center,
                    )
                    // Dot 4
                    drawCircle(
                        color = backgroundColor,
                        radius = size.minDimension / 4,
                        center = center.copy(x = center.x * 1.5f, y = center.y),
                    )
                    drawCircle(
                        color = if (isCircleHit) Color.White else backgroundColor,
                        radius = size.minDimension / 5,
                        center = center.copy(x = center.x * 1.5f, y = center.y),
                    )
                    // Dot 5
                    drawCircle(
                        color = backgroundColor,
                        radius = size.minDimension / 4,
                        center = center.copy(x = center.x, y = center.y * 1.5f),
                    )
                    drawCircle(
                        color = if (isInsidePutt) Color.White else backgroundColor,
                        radius = size.minDimension / 5,
                        center = center.copy(x = center.x, y = center.y * 1.5f),
                    )
                },
            ),
        enabled = !game.isLocked && !LocalUseBackground.current,
        colors = ToggleButtonDefaults.toggleButtonColors(
            checkedBackgroundColor = Color.Transparent,
            uncheckedBackgroundColor = Color.Transparent,
            disabledCheckedBackgroundColor = Color.Transparent,
            disabledUncheckedBackgroundColor = Color.Transparent,
        ),
    ) {

    }
}
