package scorecard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.navigation.NavHostController;
import androidx.wear.compose.navigation.SwipeDismissableNavHostControllerKt;
import androidx.wear.compose.navigation.SwipeDismissableNavHostKt;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.error.WearErrorScreenKt;
import app.ui.selectgame.WearProgressScreenKt;

import se.galriria.discgolf.wear.R;

/**
 * Body of ScorecardWrapper: picks the error, loading, or navigation screen for the current state.
 */
public final class ScorecardWrapperContent implements Function2 {
    public final Throwable error;
    public final ScorecardState state;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Date date;
    public final Function0 firstAction;
    public final Function1 firstCallback;
    public final Function2 firstHandler;
    public final Function2 secondHandler;
    public final Function0 secondAction;
    public final Function1 secondCallback;
    public final Function0 thirdAction;
    public final Function1 thirdCallback;
    public final Function1 fourthCallback;
    public final Function1 fifthCallback;
    public final Function1 sixthCallback;
    public final Function1 seventhCallback;

    public ScorecardWrapperContent(Throwable error, ScorecardState scorecardState, boolean firstFlag, boolean secondFlag, Date date, Function0 firstAction, Function1 firstCallback, Function2 firstHandler, Function2 secondHandler, Function0 secondAction, Function1 secondCallback, Function0 thirdAction, Function1 thirdCallback, Function1 fourthCallback, Function1 fifthCallback, Function1 sixthCallback, Function1 seventhCallback) {
        this.error = error;
        this.state = scorecardState;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.date = date;
        this.firstAction = firstAction;
        this.firstCallback = firstCallback;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.secondAction = secondAction;
        this.secondCallback = secondCallback;
        this.thirdAction = thirdAction;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.fifthCallback = fifthCallback;
        this.sixthCallback = sixthCallback;
        this.seventhCallback = seventhCallback;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        int intValue = ((Number) changedValue).intValue();
        // Low bits equal to 2 mean no input changed and no recomposition was forced, so the
        // previous output can be reused.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace start and end must stay paired and are only called while tracing is active.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(394814302, intValue, -1, "se.example.discgolf.wear.ui.scorecard.ScorecardWrapper.<anonymous> (ScorecardWrapper.kt:104)");
            }
            Throwable throwable = this.error;
            // A wrapper-level error takes priority over whatever the scorecard state says.
            if (throwable != null) {
                // Each branch uses its own replace group key so Compose never mixes slot data
                // between branches; keys must stay distinct.
                composer.startReplaceGroup(-723846172);
                WearErrorScreenKt.WearErrorScreen(throwable, composer, 0);
                composer.endReplaceGroup();
            } else {
                ScorecardState scorecardState = this.state;
                if (scorecardState instanceof LoadingState) {
                    composer.startReplaceGroup(-723741144);
                    WearProgressScreenKt.ProgressWithTitle(StringResources_androidKt.stringResource(R.string.scorecard_loading, composer, 6), 0L, null, composer, 0, 6);
                    composer.endReplaceGroup();
                } else if (scorecardState instanceof ErrorState) {
                    composer.startReplaceGroup(-723552354);
                    WearErrorScreenKt.WearErrorScreen(((ErrorState) scorecardState).getError(), composer, 0);
                    composer.endReplaceGroup();
                } else if (scorecardState instanceof LoadedState) {
                    composer.startReplaceGroup(-723344034);
                    // The controller is remembered, so back stack survives recompositions of this
                    // block.
                    NavHostController rememberSwipeDismissableNavController = SwipeDismissableNavHostControllerKt.rememberSwipeDismissableNavController(composer, 0);
                    composer.startReplaceGroup(-1547346906);
                    // Bitwise or, not short-circuit or, so every changed call runs; each one
                    // advances the composer's slot position.
                    boolean changed = composer.changed(scorecardState) | composer.changed(this.firstFlag) | composer.changed(this.secondFlag) | composer.changedInstance(this.date) | composer.changed(this.firstAction) | composer.changedInstance(rememberSwipeDismissableNavController) | composer.changed(this.firstCallback) | composer.changed(this.firstHandler) | composer.changed(this.secondHandler) | composer.changed(this.secondAction) | composer.changed(this.secondCallback) | composer.changed(this.thirdAction) | composer.changed(this.thirdCallback) | composer.changed(this.fourthCallback) | composer.changed(this.fifthCallback) | composer.changed(this.sixthCallback) | composer.changed(this.seventhCallback);
                    Object rememberedValue = composer.rememberedValue();
                    // The navigation graph builder is rebuilt only when an input changed or on
                    // first composition.
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        // Same value as scorecardState, already known to be a LoadedState.
                        ScorecardState state = this.state;
                        boolean firstFlag = this.firstFlag;
                        boolean secondFlag = this.secondFlag;
                        Date date = this.date;
                        Function0 firstAction = this.firstAction;
                        Function1 firstCallback = this.firstCallback;
                        Function2 firstHandler = this.firstHandler;
                        Function2 secondHandler = this.secondHandler;
                        Function0 secondAction = this.secondAction;
                        Function1 secondCallback = this.secondCallback;
                        Function0 thirdAction = this.thirdAction;
                        Function1 thirdCallback = this.thirdCallback;
                        Function1 fourthCallback = this.fourthCallback;
                        Function1 fifthCallback = this.fifthCallback;
                        Function1 sixthCallback = this.sixthCallback;
                        Function1 seventhCallback = this.seventhCallback;
                        rememberedValue = new ScorecardNavGraph(state, firstFlag, secondFlag, date, firstAction, rememberSwipeDismissableNavController, firstCallback, firstHandler, secondHandler, secondAction, secondCallback, thirdAction, thirdCallback, fourthCallback, fifthCallback, sixthCallback, seventhCallback);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function1 navGraphBuilder = (Function1) rememberedValue;
                    // The inner group must close before the host call and the outer group after it
                    // to keep groups nested.
                    composer.endReplaceGroup();
                    // The start route "scorecard" must be a route the builder registers, or the
                    // nav host fails when building its graph.
                    SwipeDismissableNavHostKt.SwipeDismissableNavHost(rememberSwipeDismissableNavController, "scorecard", null, false, null, null, navGraphBuilder, composer, 48, 60);
                    composer.endReplaceGroup();
                } else {
                    // Any other state renders nothing but still opens and closes a group so group
                    // structure stays balanced.
                    composer.startReplaceGroup(-720139750);
                    composer.endReplaceGroup();
                }
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
