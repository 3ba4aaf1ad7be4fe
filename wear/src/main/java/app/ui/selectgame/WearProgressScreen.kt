/*
 * Draws a full-screen circular progress ring with a centred title on top. The first overload turns
 * a LoadingState into a title, a colour and an optional fraction, then delegates to the second
 * overload, which does the drawing. A non-null progress gives a determinate ring and null gives an
 * indeterminate one. When LocalUseBackground is true, the colour is always primary at disabled
 * alpha, whatever the state.
 */
package app.ui.selectgame

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.CircularProgressIndicator
import androidx.wear.compose.material.ContentAlpha
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text
import se.galriria.discgolf.wear.R
import app.compose.local.CompositionLocals.LocalUseBackground

@Composable
fun WearProgressScreen(state: LoadingState) {
    // Only LevelProgressState and LoadingProgressState have their own strings, and any other state
    // type falls through to progress_default.
    val loadingText = when (state) {
        is LevelProgressState -> stringResource(R.string.progress_leveling)
        is LoadingProgressState -> stringResource(R.string.progress_loading)
        else -> stringResource(R.string.progress_default)
    }
    val color: Color =
        if (LocalUseBackground.current) MaterialTheme.colors.primary.copy(alpha = ContentAlpha.disabled)
        else {
            // Level 1 and level 2 each get a fixed colour, and every level above 2 shares a third;
            // level 0 or below keeps primary. For example, level 5 takes the third colour and
            // level 0 stays primary.
            if (state is LevelProgressState)
                when {
                    state.level == 1 -> Color(0xFFFF9800)
                    state.level == 2 -> Color(0xFFFF5722)
                    state.level > 2 -> Color(0xFFF44336)
                    else -> MaterialTheme.colors.primary
                } else
                MaterialTheme.colors.primary
        }
    WearProgressScreen(
        title = loadingText,
        color = color,
        progress = if (state is PercentProgressState) state.percent * .01f else null,
    )
}

@JvmName("ProgressWithTitle")
@Composable
fun WearProgressScreen(
    title: String,
    color: Color =
        if (LocalUseBackground.current) MaterialTheme.colors.primary.copy(alpha = ContentAlpha.disabled)
        else MaterialTheme.colors.primary,
    progress: Float? = null,
) {
    // Box stacks its children at the centre, and Text is declared after the ring, so the title is
    // drawn over it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background),
        contentAlignment = Alignment.Center,
    ) {
        if (progress != null)
            CircularProgressIndicator(
                progress = progress,
                modifier = Modifier.fillMaxSize(),
                indicatorColor = color,
                strokeWidth = 4.dp,
            )
        else
            CircularProgressIndicator(
                modifier = Modifier.fillMaxSize(),
                indicatorColor = color,
                strokeWidth = 4.dp,
            )

        // The 24dp horizontal inset keeps the title away from the screen edges, where the
        // full-size ring is drawn.
        Text(
            modifier = Modifier.padding(horizontal = 24.dp),
            text = title,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.title1,
        )
    }
}
