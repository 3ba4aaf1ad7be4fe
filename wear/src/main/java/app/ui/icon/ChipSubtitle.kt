package app.ui.icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text

/**
 * The second line of a chip, kept to one line.
 */
@Composable
fun ChipSubtitle(subtitle: String) =
    Text(text = subtitle, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.caption1)
