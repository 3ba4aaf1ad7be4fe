/*
 * Builds two full-screen Wear Compose layouts for the permission flow. The first shows a centered
 * title and explanation, with an OK button that only calls onDismiss. The second shows one
 * centered button whose label comes from a string resource. The file annotation and the dialog's
 * JvmName set the names JVM callers see for this file and the dialog. Neither layout keeps state,
 * so hiding or advancing is left to the caller's lambdas.
 */
@file:JvmName("PermissionDeniedDialog")

package wear.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Button
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text

/**
 * Explains why a permission is needed; the button takes the user onward.
 */
@JvmName("show")
@Composable
fun PermissionDeniedDialog(title: String, text: String, onDismiss: () -> Unit) {
    // spacedBy with CenterVertically puts 8 dp between the three children and centers them as one
    // group, so a short text leaves equal space above the title and below the button.
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = title, textAlign = TextAlign.Center, style = MaterialTheme.typography.title3)
        Text(text = text, textAlign = TextAlign.Center, style = MaterialTheme.typography.body2)
        // The button forwards straight to onDismiss, and nothing here hides the dialog.
        Button(onClick = onDismiss) { Text(text = "OK") }
    }
}

/**
 * A full-screen button that asks for, or leads to, a permission.
 */
@Composable
fun PermissionButton(onClick: () -> Unit, textRes: Int) {
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Button(onClick = onClick, modifier = Modifier.padding(8.dp)) {
            // stringResource looks up textRes while composing, so an id that is not a string
            // resource fails at composition rather than where the button is built.
            Text(text = androidx.compose.ui.res.stringResource(textRes), textAlign = TextAlign.Center)
        }
    }
}
