/*
 * Shows a centred hint from the game_hint string resource, padded by Dimens.hintPadding. The text
 * uses the theme's onBackground colour at half opacity. Because it is an object implementing the
 * item-content function type, it can be passed directly wherever a ScalingLazyList item lambda is
 * expected.
 */
package app.ui.selectgame

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text
import se.galriria.discgolf.wear.R
import app.color.withAlpha
import app.wear.theme.Dimens

internal object HintTextItem : @Composable (ScalingLazyListItemScope) -> Unit {
    @Composable
    override fun invoke(scope: ScalingLazyListItemScope) {
        Text(
            modifier = Modifier.padding(Dimens.hintPadding),
            text = stringResource(id = R.string.game_hint),
            color = MaterialTheme.colors.onBackground.withAlpha(0.5f),
            textAlign = TextAlign.Center,
        )
    }
}
