// Stand-in for the Wear Compose library (androidx.wear.compose), which the Maven mirror does not serve.
package androidx.wear.compose.material

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/** The current content colour at the current content alpha. */
@Composable
private fun contentColor() = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)

/** Text in [color], else the style's colour, else the current content colour. */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = MaterialTheme.typography.body1,
) {
    val textColor = color.takeOrElse { style.color.takeOrElse { contentColor() } }
    BasicText(
        text = text,
        modifier = modifier,
        style = style.copy(color = textColor, textAlign = textAlign ?: style.textAlign),
        overflow = overflow,
        maxLines = maxLines,
    )
}

/** An icon tinted with the current content colour. */
@Composable
fun Icon(imageVector: ImageVector, contentDescription: String?) =
    androidx.compose.material.Icon(imageVector, contentDescription, tint = contentColor())
