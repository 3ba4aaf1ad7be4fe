// Stand-in for the Wear Compose library (androidx.wear.compose), which the Maven mirror does not serve.
package androidx.wear.compose.foundation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester

/**
 * A remembered [FocusRequester] that asks for focus once the screen is composed, so rotary input
 * reaches the node it is attached to without a tap first.
 */
@Composable
fun rememberActiveFocusRequester(): FocusRequester {
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(focusRequester) { focusRequester.requestFocus() }
    return focusRequester
}
