package scorecard.results

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.LocalContentColor
import androidx.wear.compose.material.MaterialTheme
import androidx.wear.compose.material.Text
import app.color.withAlpha
import kotlin.jvm.internal.Ref
import se.galriria.discgolf.domain.model.Game
import se.galriria.discgolf.domain.model.calcPlayerPar
import se.galriria.discgolf.domain.model.calcPlayerTotal
import se.galriria.discgolf.domain.model.getVerifiedHoleIndexes
import se.galriria.discgolf.domain.model.player.Player
import summary.holeSummary
import theme.screenPadding
import theme.spacerSize

/**
 * lastPar and rowCounter are shared across all rows; each row sets them to its own par and rank
 * before it shows them.
 */
class ResultItemContent(
    private val players: List<Player>,
    private val game: Game,
    private val lastPar: Ref.ObjectRef<Int?>,
    private val rowCounter: Ref.IntRef
) {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope, index: Int) {
        val player = players[index]
        val context = LocalContext.current
        val total = game.calcPlayerTotal(player)
        val holeSummary = game.holeSummary(context, player, game.getVerifiedHoleIndexes())
        val par = game.calcPlayerPar(player)

        // Players with the same par as the previous row keep its rank, and a new par takes index +
        // 1. Pars -2, -1, -1, 0 show ranks 1, 2, 2, 4. The rank counts back over the rows above
        // with this par, so rows may be composed in any order.
        var rank = index + 1
        while (rank > 1 && game.calcPlayerPar(players[rank - 2]) == par) rank--
        lastPar.element = par
        rowCounter.element = rank

        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = screenPadding), contentAlignment = Alignment.Center
        ) {
            // Rank and hole summary (dimAlpha) are dimmer than name and total (mainAlpha).
            val mainAlpha = 0.5f
            val dimAlpha = 0.3f

            Row(
                horizontalArrangement = Arrangement.spacedBy(space = spacerSize),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = rowCounter.element.toString(),
                    color = LocalContentColor.current.withAlpha(dimAlpha),
                    style = MaterialTheme.typography.caption3
                )
                // The name takes the leftover width and ellipsizes to one line, so the total and
                // summary always fit.
                Text(
                    text = player.name,
                    modifier = Modifier.weight(1f),
                    color = LocalContentColor.current.withAlpha(mainAlpha),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body1
                )
                Text(
                    text = total.toString(),
                    color = LocalContentColor.current.withAlpha(mainAlpha),
                    style = MaterialTheme.typography.body1
                )
                Text(
                    text = "(${holeSummary})",
                    color = LocalContentColor.current.withAlpha(dimAlpha),
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}
