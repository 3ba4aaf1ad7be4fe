/*
 * Draws three rounded horizontal bars in the current content color, spaced evenly down a column
 * that fills the box. Nothing is drawn when the game is locked or when LocalUseBackground is true.
 * Reading the composition local subscribes this content, so it recomposes when that value changes.
 */
package scorecard.playerhole

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.wear.compose.material.LocalContentColor
import app.compose.local.CompositionLocals.LocalUseBackground
import app.wear.theme.Dimens
import se.galriria.discgolf.domain.model.Game

class ExtrasToggleContent(
    private val game: Game,
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(p1: BoxScope) {
        if (!game.isLocked &&
            !LocalUseBackground.current
        ) {
            Column(
                modifier =
                    with(p1) {
                        // Padding comes before fillMaxSize, so the column fills whatever space
                        // remains inside the padding.
                        Modifier
                            .padding(Dimens.contentPadding)
                            .fillMaxSize()
                            .align(Alignment.Center)
                    },
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.Start,
            ) {
                // The corner radius equals the bar height, which is more than half the height.
                // Compose scales oversized corners down, so the bar gets fully round ends.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(Dimens.barHeight)
                            .background(
                                color = LocalContentColor.current,
                                shape = RoundedCornerShape(Dimens.barHeight),
                            ),
                )
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(Dimens.barHeight)
                            .background(
                                color = LocalContentColor.current,
                                shape = RoundedCornerShape(Dimens.barHeight),
                            ),
                )
                // This third bar repeats the two above exactly, so any change to bar styling must
                // be made in all three places.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(Dimens.barHeight)
                            .background(
                                color = LocalContentColor.current,
                                shape = RoundedCornerShape(Dimens.barHeight),
                            ),
                )
            }
        }
    }
}
