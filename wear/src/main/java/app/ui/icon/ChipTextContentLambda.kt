/*
 * Draws the chip's text as a top-aligned, start-aligned column: a title cut to one line with an
 * ellipsis, then an optional subtitle.
 */
package app.ui.icon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.wear.compose.material.ContentAlpha
import androidx.wear.compose.material.LocalContentAlpha
import androidx.wear.compose.material.Text

class ChipTextContentLambda (
    private val title : String
    , private val subtitle : String?
                                    ) {
    @Composable
    operator fun invoke () {
        Column (
               modifier = Modifier
               , verticalArrangement = Arrangement.Top
               , horizontalAlignment = Alignment.Start
               ,content = {
                Text (text = title,overflow = TextOverflow.Ellipsis,maxLines = 1)
                subtitle?.let {
                    // The subtitle is drawn only when it is non-null, and content alpha is lowered
                    // to medium around it so it reads as secondary to the title.
                    CompositionLocalProvider (LocalContentAlpha provides ContentAlpha.medium) { ChipSubtitle (subtitle = it) }
                }
            }
               )
    }

}
