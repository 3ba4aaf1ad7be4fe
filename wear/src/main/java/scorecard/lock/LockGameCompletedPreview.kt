package scorecard.lock

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.galriria.discgolf.domain.model.test.gamePreview

/** Preview of a game in which every hole has been played. */
internal val lockGameCompletedPreview: @Composable ColumnScope.() -> Unit = {
    val game = gamePreview()

    LockGame(
        game = game.copy(playedHoles = game.playedHoles.setAll(true)),
        onLockGame = {},
        modifier = Modifier.fillMaxSize()
    )
}
