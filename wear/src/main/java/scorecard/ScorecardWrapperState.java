/*
 * Callback that calls SharedKt.ScorecardWrapper again with every argument captured from an earlier
 * call, so that composable can be re-run given only a Composer and a flag integer. The fields are
 * plain copies of those arguments. They are stored and forwarded in the wrapper's parameter order,
 * which differs from the constructor order of ScorecardWrapperContent; for example, date comes
 * before showParSum here.
 */
package scorecard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import shared.SharedKt;

public final class ScorecardWrapperState implements Function2 {
    /**
     * Passed first to ScorecardWrapper; ScorecardWrapperContent takes no such value, so its effect
     * is decided inside the wrapper.
     */
    public final boolean useBackground;
    public final Throwable error;
    public final ScorecardState state;
    public final boolean autoSetPlayed;
    public final Date date;
    public final boolean showParSum;
    public final Function0 startListening;
    public final Function1 onSetPlayed;
    public final Function1 onLockGame;
    public final Function1 onToggleBullseye;
    public final Function1 onToggleCircleHit;
    public final Function1 onToggleInsidePutt;
    public final Function1 onToggleOutsidePutt;
    public final Function2 onIncPar;
    public final Function2 onDecPar;
    public final Function0 onSave;
    public final Function1 onToggleOutOfBounds;
    public final Function0 onExit;
    /**
     * Flag words recorded from the original call; both pass through updateChangedFlags before
     * reuse, and only changed gets its lowest bit set first.
     */
    public final int changed;
    public final int changed1;

    public ScorecardWrapperState(boolean useBackground, Throwable error, ScorecardState scorecardState, boolean autoSetPlayed, Date date, boolean showParSum, Function0 startListening, Function1 onSetPlayed, Function1 onLockGame, Function1 onToggleBullseye, Function1 onToggleCircleHit, Function1 onToggleInsidePutt, Function1 onToggleOutsidePutt, Function2 onIncPar, Function2 onDecPar, Function0 onSave, Function1 onToggleOutOfBounds, Function0 onExit, int changed, int changed1) {
        this.useBackground = useBackground;
        this.error = error;
        this.state = scorecardState;
        this.autoSetPlayed = autoSetPlayed;
        this.date = date;
        this.showParSum = showParSum;
        this.startListening = startListening;
        this.onSetPlayed = onSetPlayed;
        this.onLockGame = onLockGame;
        this.onToggleBullseye = onToggleBullseye;
        this.onToggleCircleHit = onToggleCircleHit;
        this.onToggleInsidePutt = onToggleInsidePutt;
        this.onToggleOutsidePutt = onToggleOutsidePutt;
        this.onIncPar = onIncPar;
        this.onDecPar = onDecPar;
        this.onSave = onSave;
        this.onToggleOutOfBounds = onToggleOutOfBounds;
        this.onExit = onExit;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Each call rebuilds the full ScorecardWrapper invocation from the fields and always returns
     * Unit.
     */
    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // Keep this argument order in step with ScorecardWrapper's signature: several neighbouring
        // parameters share a type, such as the Function1 toggles and the Function2 par handlers,
        // so a swap would still compile but wire the wrong callback.
        SharedKt.ScorecardWrapper(this.useBackground, this.error, this.state, this.autoSetPlayed, this.date, this.showParSum, this.startListening, this.onSetPlayed, this.onLockGame, this.onToggleBullseye, this.onToggleCircleHit, this.onToggleInsidePutt, this.onToggleOutsidePutt, this.onIncPar, this.onDecPar, this.onSave, this.onToggleOutOfBounds, this.onExit, composer, updateChangedFlags, updateChangedFlags1);
        return Unit.INSTANCE;
    }
}
