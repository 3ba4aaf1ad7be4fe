/*
 * A Function2 taking a Composer and an Integer that re-invokes ExtrasToggle with the modifier,
 * game, hole and player indices and dialog callback it captured.
 */
package scorecard.playerhole;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import se.galriria.discgolf.domain.model.Game;

public final class PlayerScoreContent implements Function2 {
    public final Modifier modifier;
    public final Game game;
    public final int holeIndex;
    public final int playerIndex;
    public final Function0 onShowDialog;
    public final int changed;

    public PlayerScoreContent(Modifier modifier, Game game, int holeIndex, int playerIndex, Function0 onShowDialog, int changed) {
        this.modifier = modifier;
        this.game = game;
        this.holeIndex = holeIndex;
        this.playerIndex = playerIndex;
        this.onShowDialog = onShowDialog;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The preceding cast and unboxing throw on a null or non-Integer argument, and that value
        // never affects the mask. Bit 0 is set before updateChangedFlags, so a captured 2 becomes
        // 3.
        int flags = this.changed | 1;
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags);
        ExtrasToggleKt.ExtrasToggle(this.modifier, this.game, this.holeIndex, this.playerIndex, this.onShowDialog, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
