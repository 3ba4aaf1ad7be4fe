package scorecard;

import android.location.Location;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Date;

import se.galriria.discgolf.domain.model.Game;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block that re-invokes ScorecardScreen with the captured arguments when Compose
 * recomposes this scope.
 */
public final class ScorecardPagerContent implements Function2 {
    public final Game game;
    public final int firstIndex;
    public final int secondIndex;
    public final Location location;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Date date;
    public final Function0 firstAction;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final Function2 firstHandler;
    public final Function2 secondHandler;
    public final Function0 secondAction;
    public final Function1 thirdCallback;
    public final Function0 thirdAction;
    public final int changed;
    public final int changed1;

    /**
     * ScorecardScreen's 15 parameters need more change bits than one int holds, so the caller's
     * mask is split into changed and changed1.
     */
    public ScorecardPagerContent(Game game, int firstIndex, int secondIndex, Location location, boolean firstFlag, boolean secondFlag, Date date, Function0 firstAction, Function1 firstCallback, Function1 secondCallback, Function2 firstHandler, Function2 secondHandler, Function0 secondAction, Function1 thirdCallback, Function0 thirdAction, int changed, int changed1) {
        this.game = game;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        this.location = location;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.date = date;
        this.firstAction = firstAction;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.secondAction = secondAction;
        this.thirdCallback = thirdCallback;
        this.thirdAction = thirdAction;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        // The incoming changed value is ignored; or-ing 1 sets the force bit so the restarted call
        // recomposes.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // Order must match ScorecardScreen's parameter list; several lambdas share a type, so a
        // swap still compiles.
        ScorecardComposablesKt.ScorecardScreen(this.game, this.firstIndex, this.secondIndex, this.location, this.firstFlag, this.secondFlag, this.date, this.firstAction, this.firstCallback, this.secondCallback, this.firstHandler, this.secondHandler, this.secondAction, this.thirdCallback, this.thirdAction, composer, updateChangedFlags, updateChangedFlags1);
        return Unit.INSTANCE;
    }
}
