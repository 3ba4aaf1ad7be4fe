/*
 * Lays out one player's score for one hole as a single stacked Box screen. It reads the hole, the
 * player's score and the hole's played state from the game once, then passes them down. Header
 * parts are pinned to the top centre with fixed offsets. A middle row holds decrement, played
 * toggle and increment, and a player total sits below. Callbacks pass through unchanged, and the
 * children call them with the hole and player indices.
 */
package scorecard.playerhole

import android.location.Location
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.MaterialTheme
import app.wear.theme.Dimens
import se.galriria.discgolf.domain.model.Game
import se.galriria.discgolf.domain.model.getPar
import se.galriria.discgolf.domain.model.hasPlayed
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Locale.US keeps the digits and the layout the same on every device locale; for example, 5 March
 * formats as "5/3".
 */
@JvmField
val dayMonthFormat = SimpleDateFormat("d/M", Locale.US)

/**
 * Uses a 24-hour clock, so 2:05 pm shows as "14:05"; IncButton uses it to show the date's time in
 * place of its button.
 */
@JvmField
val timeFormat = SimpleDateFormat("HH:mm", Locale.US)

@Composable
fun PlayerHole(
    modifier: Modifier,
    game: Game,
    playerIndex: PlayerIndex,
    holeIndex: HoleIndex,
    location: Location?,
    showParSum: Boolean,
    date: Date?,
    onOpenExtras: () -> Unit,
    onSetPlayed: (HoleIndex) -> Unit,
    onIncPar: (HoleIndex, PlayerIndex) -> Unit,
    onDecPar: (HoleIndex, PlayerIndex) -> Unit,
) {
    // The hole index must be valid for both course.holes and the player's results, and the player
    // index for playerHoleResults, or these lookups fail.
    val hole = game.course.holes[holeIndex]
    val par = game.playerHoleResults[playerIndex].getPar(holeIndex)
    // Played state is asked of the whole game for this hole, not of this player.
    val hasPlayed = game.hasPlayed(holeIndex)
    Box(
        modifier = modifier
            .background(MaterialTheme.colors.background),
        contentAlignment = Alignment.Center,
    ) {
        ExtrasToggle(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(x = -Dimens.extrasToggleOffsetX, y = Dimens.extrasToggleOffsetY),
            game = game,
            resultIndex = playerIndex,
            holeIndex = holeIndex,
            onOpenExtras = onOpenExtras,
        )
        // Hole indices start at zero but are shown from one, so index 0 displays as hole 1.
        HoleNumber(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = -Dimens.holeNumberOffsetY),
            number = holeIndex + 1,
        )

        HolePar(
            hole = hole,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(x = Dimens.holeParOffsetX, y = Dimens.holeParOffsetY),
        )
        // isCurrentHole is fed from the game's lock flag, not from comparing hole indices.
        HoleDistances(
            isCurrentHole = game.isLocked,
            startTime = game.created.time,
            hole = hole,
            location = location,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = Dimens.holeDistancesOffsetY),
        )
        // Each of the three boxes has weight 1, so the row splits into equal thirds: decrement,
        // played toggle and increment, left to right.
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Box(
                modifier = Modifier.weight(1.0f),
                contentAlignment = Alignment.TopStart,
            ) {
                // The same score is passed here as count and to the other buttons as par.
                DecButton(
                    game = game,
                    playerIndex = playerIndex,
                    holeIndex = holeIndex,
                    count = par,
                    date = date,
                    onDecPar = onDecPar,
                )
            }
            Box(
                modifier = Modifier.weight(1.0f),
                contentAlignment = Alignment.TopStart,
            ) {
                PlayedToggle(
                    game = game,
                    par = par,
                    holeIndex = holeIndex,
                    hasPlayed = hasPlayed,
                    onSetPlayed = onSetPlayed,
                )
            }
            Box(
                modifier = Modifier.weight(1.0f),
                contentAlignment = Alignment.TopStart,
            ) {
                IncButton(
                    game = game,
                    playerIndex = playerIndex,
                    holeIndex = holeIndex,
                    par = par,
                    date = date,
                    onIncPar = onIncPar,
                )
            }
        }
        // Box draws its children in order, so this total, declared last, is drawn over any earlier
        // child it overlaps near the centre.
        PlayerTotal(
            game = game,
            holeIndex = holeIndex,
            playerIndex = playerIndex,
            showParSum = showParSum,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .offset(y = Dimens.rationaleOffsetY),
        )
    }
}
