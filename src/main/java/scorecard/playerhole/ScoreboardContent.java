/*
 * A Function2 taking a Composer and an Integer that re-invokes PlayerHole with the modifier, game,
 * indices, location, flag, date and four callbacks it captured, plus two flag masks. The incoming
 * Integer is unboxed and discarded, so a null argument throws.
 */
package scorecard.playerhole;

import android.location.Location;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import se.galriria.discgolf.domain.model.Game;

public final class ScoreboardContent implements Function2 {
    public final Modifier modifier;
    public final Game game;
    public final int holeIndex;
    public final int playerIndex;
    public final Location location;
    public final boolean onShareExtra;
    public final Date onResetExtras;
    public final Function0 resultState;
    public final Function1 onLocationGranted;
    public final Function2 onDecrement;
    public final Function2 onIncrement;
    /**
     * Both masks are captured at construction, so every invoke derives its flags from these values
     * rather than from the incoming Integer.
     */
    public final int changed;
    public final int changed1;

    public ScoreboardContent(Modifier modifier, Game game, int holeIndex, int playerIndex, Location location, boolean onShareExtra, Date onResetExtras, Function0 resultState, Function1 onLocationGranted, Function2 onDecrement, Function2 onIncrement, int changed, int changed1) {
        this.modifier = modifier;
        this.game = game;
        this.holeIndex = holeIndex;
        this.playerIndex = playerIndex;
        this.location = location;
        this.onShareExtra = onShareExtra;
        this.onResetExtras = onResetExtras;
        this.resultState = resultState;
        this.onLocationGranted = onLocationGranted;
        this.onDecrement = onDecrement;
        this.onIncrement = onIncrement;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Only the first mask gets bit 0 set; for example, changed 0 and changed1 0 reach
        // updateChangedFlags as 1 and 0.
        int flags = this.changed | 1;
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags);
        int updatedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // The argument order must match PlayerHole's parameter list exactly, with the composer and
        // both masks last.
        PlayerHoleKt.PlayerHole(this.modifier, this.game, this.holeIndex, this.playerIndex, this.location, this.onShareExtra, this.onResetExtras, this.resultState, this.onLocationGranted, this.onDecrement, this.onIncrement, composer, updatedFlags, updatedFlags1);
        return Unit.INSTANCE;
    }
}
