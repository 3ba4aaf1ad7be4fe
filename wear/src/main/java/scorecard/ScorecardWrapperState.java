package scorecard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import shared.SharedKt;

/**
 * Restart block that re-invokes ScorecardWrapper with the captured arguments when Compose
 * recomposes this scope.
 */
public final class ScorecardWrapperState implements Function2 {
    public final boolean firstFlag;
    public final Throwable error;
    public final ScorecardState state;
    public final boolean secondFlag;
    public final Date date;
    public final boolean thirdFlag;
    public final Function0 firstAction;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final Function1 thirdCallback;
    public final Function1 fourthCallback;
    public final Function1 fifthCallback;
    public final Function1 sixthCallback;
    public final Function2 firstHandler;
    public final Function2 secondHandler;
    public final Function0 secondAction;
    public final Function1 seventhCallback;
    public final Function0 thirdAction;
    public final int changed;
    public final int changed1;

    /**
     * ScorecardWrapper's 18 parameters need more change bits than one int holds, so the caller's
     * mask is split into changed and changed1.
     */
    public ScorecardWrapperState(boolean firstFlag, Throwable error, ScorecardState scorecardState, boolean secondFlag, Date date, boolean thirdFlag, Function0 firstAction, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, Function1 fourthCallback, Function1 fifthCallback, Function1 sixthCallback, Function2 firstHandler, Function2 secondHandler, Function0 secondAction, Function1 seventhCallback, Function0 thirdAction, int changed, int changed1) {
        this.firstFlag = firstFlag;
        this.error = error;
        this.state = scorecardState;
        this.secondFlag = secondFlag;
        this.date = date;
        this.thirdFlag = thirdFlag;
        this.firstAction = firstAction;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.fifthCallback = fifthCallback;
        this.sixthCallback = sixthCallback;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.secondAction = secondAction;
        this.seventhCallback = seventhCallback;
        this.thirdAction = thirdAction;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        // The incoming changed value is ignored; or-ing 1 sets the force bit so the restarted call
        // recomposes instead of skipping.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // Order must match ScorecardWrapper's parameter list exactly; many lambdas share a type,
        // so a swap would still compile.
        SharedKt.ScorecardWrapper(this.firstFlag, this.error, this.state, this.secondFlag, this.date, this.thirdFlag, this.firstAction, this.firstCallback, this.secondCallback, this.thirdCallback, this.fourthCallback, this.fifthCallback, this.sixthCallback, this.firstHandler, this.secondHandler, this.secondAction, this.seventhCallback, this.thirdAction, composer, updateChangedFlags, updateChangedFlags1);
        return Unit.INSTANCE;
    }
}
