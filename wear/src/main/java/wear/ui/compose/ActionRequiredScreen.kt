/*
 * Shows a centered title with a single full-width button beneath it, inside the shared vertical
 * scrolling wrapper. The outer box fills the screen and centers a smaller inner box, so the
 * content keeps a margin on every side.
 */
package wear.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.wear.compose.material.Button
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text
import se.galriria.discgolf.wear.ui.VerticalScrollingContentWrapper

@Composable fun ActionRequiredScreen(titleText: String, buttonText: String, onClick: () -> Unit) {
    VerticalScrollingContentWrapper {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The inner box fills 70.7% of each dimension of the outer box, and the outer box's
            // Center alignment keeps it in the middle.
            Box(
                modifier = Modifier.fillMaxSize(0.707f),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.SpaceAround,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = titleText,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.caption1,
                    )
                    Button(
                        onClick = onClick,
                        modifier = Modifier.fillMaxWidth(),
                        content = { Text(text = buttonText) },
                    )
                }
            }
        }
    }
}
