/*
 * Lays out the scorecard's final actions as one row on the theme background. The row holds two
 * icon buttons, centred together and separated by the large spacing. The check button calls
 * onSaveClick and the close button calls onCancelClick, each labelled with its string resource.
 */
package scorecard.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.wear.compose.material.MaterialTheme
import app.ui.icon.IconButton
import app.wear.theme.Dimens
import se.galriria.discgolf.wear.R

/** The scorecard's last page: save the game and leave, or leave. */
@Composable
fun ScorecardButtons(modifier: Modifier, onSaveClick: () -> Unit, onCancelClick: () -> Unit) = Row(
    modifier = modifier.background(MaterialTheme.colors.background),
    horizontalArrangement = Arrangement.spacedBy(Dimens.spacingLarge, Alignment.CenterHorizontally),
    verticalAlignment = Alignment.CenterVertically,
) {
    // Save is declared first, so it sits at the row's start, before quit.
    IconButton(Modifier, Icons.Outlined.Check, stringResource(R.string.scorecard_save), onClick = onSaveClick)
    IconButton(Modifier, Icons.Filled.Close, stringResource(R.string.scorecard_quit), onClick = onCancelClick)
}
