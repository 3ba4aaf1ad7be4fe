package shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import app.compose.local.CompositionLocals.LocalUseBackground
import java.util.Date
import scorecard.PlayerExtraToggle
import scorecard.ScorecardState
import scorecard.ScorecardWrapperContent

/**
 * The scorecard of one game: loading, error, or its holes and extras. [useBackground] is the
 * ambient mode, in which the controls give way to the time; [date] is the time shown then.
 */
@Composable
fun ScorecardWrapper(
    useBackground: Boolean,
    error: Throwable?,
    state: ScorecardState,
    autoSetPlayed: Boolean,
    date: Date,
    showParSum: Boolean,
    startListening: () -> Unit,
    onSetPlayed: (Int) -> Unit,
    onLockGame: (Boolean) -> Unit,
    onToggleBullseye: (PlayerExtraToggle) -> Unit,
    onToggleCircleHit: (PlayerExtraToggle) -> Unit,
    onToggleInsidePutt: (PlayerExtraToggle) -> Unit,
    onToggleOutsidePutt: (PlayerExtraToggle) -> Unit,
    onIncPar: (Int, Int) -> Unit,
    onDecPar: (Int, Int) -> Unit,
    onSave: () -> Unit,
    onToggleOutOfBounds: (PlayerExtraToggle) -> Unit,
    onExit: () -> Unit,
) {
    val content = ScorecardWrapperContent(
        error, state, autoSetPlayed, showParSum, date, startListening, onSetPlayed, onIncPar, onDecPar,
        onSave, onLockGame, onExit, onToggleBullseye, onToggleCircleHit, onToggleInsidePutt,
        onToggleOutsidePutt, onToggleOutOfBounds,
    )
    CompositionLocalProvider(LocalUseBackground provides useBackground) {
        content(currentComposer, 0)
    }
}
