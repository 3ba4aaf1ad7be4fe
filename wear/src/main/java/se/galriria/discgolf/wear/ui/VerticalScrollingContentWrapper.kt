package se.galriria.discgolf.wear.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.wear.compose.foundation.rememberActiveFocusRequester
import androidx.wear.compose.material.Scaffold
import wear.ui.compose.PositionIndicatorContent
import wear.ui.compose.TimeTextContent
import wear.ui.compose.VerticalScrollingContent
import wear.ui.compose.VignetteContentHolder

/**
 * A full screen that scrolls its column by touch and crown, with the time, the scroll position
 * and a vignette at the top and bottom.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun VerticalScrollingContentWrapper(content: @Composable ColumnScope.() -> Unit) {
    val scrollState = rememberScrollState()
    val focusRequester = rememberActiveFocusRequester()
    val coroutineScope = rememberCoroutineScope()
    Scaffold(
        // The vignette is the shared composable lambda of VignetteContentHolder.
        vignette = VignetteContentHolder.INSTANCE as @Composable () -> Unit,
        positionIndicator = { PositionIndicatorContent(scrollState) },
        timeText = { TimeTextContent(scrollState) },
    ) {
        VerticalScrollingContent(scrollState, coroutineScope, focusRequester, content)
    }
}
