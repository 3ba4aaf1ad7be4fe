/*
 * Lays out an error as a centred title in the title1 style above a centred message. Callers place
 * it in a column scope, as WearErrorScreen does inside VerticalScrollingContentWrapper.
 */
package app.error

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.wear.compose.material.ContentAlpha
import androidx.wear.compose.material.LocalContentAlpha
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text
import androidx.compose.ui.text.style.TextAlign

@Composable
fun ColumnScope.ErrorScreenContent(
    title: String,
    message: String
) {
    Text(
        text = title,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.title1
    )

    // Medium content alpha dims the message against the title.
    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
        Text(
            text = message,
            textAlign = TextAlign.Center
        )
    }
}
