package scorecard.results

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.wear.compose.material.MaterialTheme
import kotlin.jvm.internal.Ref
import scorecard.lock.StackedText
import se.galriria.discgolf.domain.model.Game
import se.galriria.discgolf.domain.model.player.Player
import wear.ui.compose.ScrollingContentWrapper

/** The results page: the game type, then the players ranked by its rule. */
@Suppress("UNCHECKED_CAST")
@Composable
fun ResultsContent(modifier: Modifier, game: Game) {
    val players = remember(game) { GameDerivedValue(game, 0)() as List<Player> }
    val type = stringResource(GameDerivedValue(game, 1)() as Int)
    ScrollingContentWrapper(modifier = modifier.background(MaterialTheme.colors.background)) {
        item { ResultsTitleItem(this) }
        item { StackedText(type) }
        // Shared by the rows; a row with the par of the row above keeps its rank.
        val lastPar = Ref.ObjectRef<Int?>()
        val rowCounter = Ref.IntRef()
        items(players.size) { ResultItemContent(players, game, lastPar, rowCounter)(this, it) }
    }
}
