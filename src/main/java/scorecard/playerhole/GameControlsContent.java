/*
 * A Function2 taking a Composer and an Integer that re-invokes BooleanToggle (kind 0) or
 * PlayerTotal with the game, hole, player, flag and extras it captured. The Integer is unboxed but
 * never used. The captured flags, with bit 0 set, go through updateChangedFlags and become the
 * mask that is passed on.
 */
package scorecard.playerhole;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import se.galriria.discgolf.domain.model.Game;

// Recompose callback; kind 0 takes a callback as extras, otherwise a Modifier
public final class GameControlsContent implements Function2 {
    public final Game game;
    public final int holeIndex;
    public final int playerIndex;
    public final Object extras;
    public final boolean extrasPlayer;
    public final int changedFlags;
    public final int kind;

    public GameControlsContent(Game game, int holeIndex, int playerIndex, boolean extrasPlayer, Object extras, int changedFlags, int kind) {
        this.kind = kind;
        this.game = game;
        this.holeIndex = holeIndex;
        this.playerIndex = playerIndex;
        this.extrasPlayer = extrasPlayer;
        this.extras = extras;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer;
        switch (this.kind) {
            case 0:
                composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The line above only casts and unboxes, so a null or non-Integer second argument
                // throws. Example: changedFlags 6 becomes 7 before updateChangedFlags.
                int changed = this.changedFlags | 1;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changed);
                // extras must be a Function1 for kind 0 and a Modifier otherwise, or the cast
                // throws ClassCastException.
                BooleanToggleKt.BooleanToggle(this.game, this.holeIndex, this.playerIndex, this.extrasPlayer, (Function1) this.extras, composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                changed = this.changedFlags | 1;
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changed);
                PlayerTotal.PlayerTotal(this.game, this.holeIndex, this.playerIndex, this.extrasPlayer, (Modifier) this.extras, composer, updatedFlags);
                return Unit.INSTANCE;
        }
    }
}
