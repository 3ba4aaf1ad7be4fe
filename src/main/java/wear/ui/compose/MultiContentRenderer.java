/*
 * Restart lambda that dispatches to one of six composables by caseIndex. It casts first and second
 * to the pair that case expects and hands over the Composer from p1. p2 is ignored, and every case
 * sets bit 0 of changedFlags before updateChangedFlags.
 */
package wear.ui.compose;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import navigation.WearNavigationKt;
import app.ui.selectgame.SelectGameScreenKt;
import app.ui.selectgame.WearViewModel;
import scorecard.ScorecardComposables;
import scorecard.playerhole.HolePar;
import scorecard.results.ResultsComposables;
import se.galriria.discgolf.domain.model.Game;
import se.galriria.discgolf.domain.model.Hole;
import se.galriria.discgolf.wear.ui.WearMainViewModel;
import t0.v0;

/**
 * Restart lambda for six composables. caseIndex fixes the types of first and second: 0 takes the
 * two view models, 1 a list state and a Game, 2 two kotlin.jvm.functions.Function0 values, 3 a Hole and a Modifier, 4 a
 * Modifier and a Game. Any other index takes a Modifier and a kotlin.jvm.functions.Function0.
 */
public final class MultiContentRenderer implements kotlin.jvm.functions.Function2 {
    public final int changedFlags;
    /**
     * Typed only by caseIndex. A value that does not match the case's cast throws
     * ClassCastException inside invoke, not at construction.
     */
    public final Object first;
    public final Object second;
    public final int caseIndex;

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Cases are tested in order from 0 to 4. For example, caseIndex 3 casts first to Hole and
        // second to Modifier before calling HolePar.
        switch (caseIndex) {
            case 0: {
                WearNavigationKt.showWearNavigation((WearMainViewModel) first, (WearViewModel) second, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                ScorecardComposables.PageIndicator((LazyListState) first, (Game) second, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                v0.renderPair((kotlin.jvm.functions.Function0) first, (kotlin.jvm.functions.Function0) second, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                HolePar.HolePar((Hole) first, (Modifier) second, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                ResultsComposables.ResultsView((Modifier) first, (Game) second, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            }
            // Every index outside 0 to 4, such as 5 or -1, reaches SettingsButton. first must then
            // be a Modifier and second a callback.
            default: {
                SelectGameScreenKt.SettingsButton((Modifier) first, (kotlin.jvm.functions.Function0) second, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * The first int is changedFlags and the second is caseIndex. Swapping them picks the wrong
     * case without any compile error.
     */
    public MultiContentRenderer(int changedFlags, int caseIndex, Object first, Object second) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.changedFlags = changedFlags;
    }
}
