/*
 * Renders one of several select-game UI pieces, chosen by an integer kind and filled with fixed
 * sample inputs, as a composable lambda over ColumnScope. The companion object holds one prebuilt
 * instance for each kind from 0 to 4, so each branch of the when is reached by exactly one
 * instance.
 */
package app.ui.selectgame

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.prefs.DateFormatter

/**
 * Kind 0 to 3 each pick their own branch, and any other value, including negatives, renders the
 * GameButton branch.
 */
internal class SelectGamePreviews(val kind: Int) :
    @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        // Callbacks are no-ops and modifiers the plain Modifier, so these render without reacting
        // to input.
        when (kind) {
            // Passes an empty list so GameList is shown with no games at all.
            0 ->
                GameList(
                    games = emptyList(),
                    dateFormatter = DateFormatter.EXACT_DATE,
                    onSettingsClick = {},
                    onClick = {},
                    onSwipe = {}
                )
            // Each of the three entries comes from a separate gamePreview() call rather than one
            // shared value.
            1 ->
                GameList(
                    games =
                        listOf(
                            se.galriria.discgolf.domain.model.test.gamePreview(),
                            se.galriria.discgolf.domain.model.test.gamePreview(),
                            se.galriria.discgolf.domain.model.test.gamePreview(),
                        ),
                    dateFormatter = DateFormatter.EXACT_DATE,
                    onSettingsClick = {},
                    onClick = {},
                    onSwipe = {}
                )
            2 -> SettingsButton(modifier = Modifier, onOpenSettings = {})
            3 ->
                RestartButton(
                    game = se.galriria.discgolf.domain.model.test.gamePreview(),
                    modifier = Modifier,
                    onRestartLastGame = {}
                )
            else ->
                GameButton(
                    game = se.galriria.discgolf.domain.model.test.gamePreview(),
                    modifier = Modifier,
                    dateFormat = DateFormatter.EXACT_DATE,
                    onOpenGame = {}
                )
        }
    }

    /**
     * These instances are created once, when the companion is first accessed, and then reused.
     */
    companion object {
        internal val exactDatePreview = SelectGamePreviews(kind = 0)
        internal val gameListPreview = SelectGamePreviews(kind = 1)
        internal val plainPreview = SelectGamePreviews(kind = 2)
        internal val gamePreview = SelectGamePreviews(kind = 3)
        /**
         * Kind 4 matches no numbered branch, so this instance renders the GameButton case.
         */
        internal val gameDatePreview = SelectGamePreviews(kind = 4)
    }
}
