/*
 * Renders LockGame full screen with the unchanged sample game and a no-op lock callback, for
 * previews.
 */
package scorecard.lock

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.galriria.discgolf.domain.model.test.gamePreview

internal val lockGamePreview: @Composable ColumnScope.() -> Unit = {
    val game = gamePreview()

    LockGame(game = game, onLockGame = {}, modifier = Modifier.fillMaxSize())
}
