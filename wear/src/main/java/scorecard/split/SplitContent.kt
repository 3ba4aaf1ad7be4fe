/*
 * Fills a page with two stacked, full-width halves over the theme background. Each half is a
 * clickable box with its label centred in it. Tapping the upper half calls onTop and tapping the
 * lower half calls onBottom.
 */
package scorecard.split

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text
import se.galriria.discgolf.wear.R

/** A page split in two: the top half saves the game and leaves, the bottom half leaves. */
@Composable
fun SplitContent(modifier: Modifier, onTop: () -> Unit, onBottom: () -> Unit) =
    Column(modifier.background(MaterialTheme.colors.background)) {
        SplitHalf(stringResource(R.string.scorecard_save), onTop)
        SplitHalf(stringResource(R.string.scorecard_quit), onBottom)
    }

/**
 * Declared on ColumnScope so weight is available; with weight 1f each, the two halves split the
 * column's height equally.
 */
@Composable
private fun ColumnScope.SplitHalf(text: String, onClick: () -> Unit) =
    Box(Modifier.weight(1f).fillMaxWidth().clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        // Only the text is drawn; the whole box, not just the label, takes the tap.
        Text(text = text, style = MaterialTheme.typography.title3)
    }
