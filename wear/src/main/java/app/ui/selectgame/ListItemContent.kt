/*
 * Draws one chip whose kind is chosen by index, casting the two Any arguments to the types that
 * branch expects.
 */
package app.ui.selectgame

import androidx.compose.runtime.Composable
import se.galriria.discgolf.wear.R
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.prefs.DateFormatter
import app.prefs.ThemeSetting
import app.ui.icon.ChipButton
import se.galriria.discgolf.domain.model.Game

// Shared list item content; the index selects which item is shown.
@Composable
fun ScalingLazyListItemScope.ListItemContent(
    index: Int,
    primaryArg: Any,
    secondaryArg: Any
) {
    // Index 0 needs a game list and a (Game) -> Unit. Index 1 needs a () -> Unit and a
    // DateFormatter, and any other index needs a () -> Unit and a ThemeSetting. Mismatched
    // argument types fail the casts.
    when (index) {
        0 -> {
            val items = primaryArg as List<Game>
            // Throws on an empty list, so callers must check for emptiness first.
            val game = items.first()
            val onClick = secondaryArg as (Game) -> Unit
            RestartButton(game, onRestartLastGame = onClick)
        }

        1 -> {
            val onClick = primaryArg as () -> Unit
            val dateFormatter = secondaryArg as DateFormatter
            val label = stringResource(R.string.date_modify)
            // The enum ordinal indexes the string array, so the array entries must follow the
            // enum's declaration order; for example, ordinal 1 picks the second entry.
            val secondaryLabel = stringArrayResource(R.array.date_format_values)[dateFormatter.ordinal]
            ChipButton(
                onClick = onClick,
                label = label,
                subLabel = secondaryLabel,
            )
        }

        else -> {
            val onClick = primaryArg as () -> Unit
            val theme = secondaryArg as ThemeSetting
            val label = stringResource(R.string.theme_settings)
            // Same ordinal-to-array rule as above, applied to theme_values.
            val secondaryLabel = stringArrayResource(R.array.theme_values)[theme.ordinal]
            ChipButton(
                onClick = onClick,
                label = label,
                subLabel = secondaryLabel,
            )
        }
    }
}
