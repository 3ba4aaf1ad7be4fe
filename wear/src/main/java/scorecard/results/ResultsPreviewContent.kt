/*
 * Renders ResultsContent, filling the available space, with a sample game of four players whose
 * names are long and in which every hole is marked as played.
 */
package scorecard.results

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.galriria.discgolf.domain.model.test.gamePreview
import se.galriria.discgolf.domain.model.test.playerPreview

object ResultsPreviewContent {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val players = (1..4).map {
            playerPreview(
                id = it.toLong(),
                name = "Players with very long names ${it}"
            )
        }
        val preview = gamePreview(players = players)
        // copy keeps the rest of the preview game and replaces only playedHoles, where
        // setAll(true) marks every hole.
        val game = preview.copy(
            playedHoles = preview.playedHoles.setAll(true)
        )
        ResultsContent(
            modifier = Modifier.fillMaxSize(),
            game = game,
        )
    }
}
