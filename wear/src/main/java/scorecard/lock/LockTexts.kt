package scorecard.lock

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text
import app.ui.icon.ChipButton

/** A chip that shows [text]. */
@Composable
fun ChipText(text: String, onClick: () -> Unit) =
    ChipButton(onClick = onClick, label = text, backgroundColor = MaterialTheme.colors.surface)

/** One centred line of a list. */
@Composable
fun StackedText(text: String) =
    Text(text = text, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center, style = MaterialTheme.typography.body2)
