/*
 * Composable content that decides what the scorecard shows. A captured error takes priority over
 * everything; otherwise the ScorecardState selects a loading screen, an error screen, or a
 * swipe-dismissable navigation host whose graph ScorecardNavGraph builds from the captured
 * callbacks. Each outcome sits in its own replace group. The graph builder is remembered, so it is
 * rebuilt only when one of its inputs changes.
 */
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

public final class ScorecardWrapperContent implements Function2 {
    public final Throwable error;
    public final ScorecardState state;
    public final boolean autoSetPlayed;
    public final boolean showParSum;
    public final Date date;
    public final Function0 startListening;
    public final Function1 onSetPlayed;
    public final Function2 onIncPar;
    public final Function2 onDecPar;
    public final Function0 onSave;
    public final Function1 onLockGame;
    public final Function0 onExit;
    public final Function1 onToggleBullseye;
    public final Function1 onToggleCircleHit;
    public final Function1 onToggleInsidePutt;
    public final Function1 onToggleOutsidePutt;
    public final Function1 onToggleOutOfBounds;

    public ScorecardWrapperContent(Throwable error, ScorecardState scorecardState, boolean autoSetPlayed, boolean showParSum, Date date, Function0 startListening, Function1 onSetPlayed, Function2 onIncPar, Function2 onDecPar, Function0 onSave, Function1 onLockGame, Function0 onExit, Function1 onToggleBullseye, Function1 onToggleCircleHit, Function1 onToggleInsidePutt, Function1 onToggleOutsidePutt, Function1 onToggleOutOfBounds) {
        this.error = error;
        this.state = scorecardState;
        this.autoSetPlayed = autoSetPlayed;
        this.showParSum = showParSum;
        this.date = date;
        this.startListening = startListening;
        this.onSetPlayed = onSetPlayed;
        this.onIncPar = onIncPar;
        this.onDecPar = onDecPar;
        this.onSave = onSave;
        this.onLockGame = onLockGame;
        this.onExit = onExit;
        this.onToggleBullseye = onToggleBullseye;
        this.onToggleCircleHit = onToggleCircleHit;
        this.onToggleInsidePutt = onToggleInsidePutt;
        this.onToggleOutsidePutt = onToggleOutsidePutt;
        this.onToggleOutOfBounds = onToggleOutOfBounds;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        int intValue = ((Number) changedValue).intValue();
        // When the low two bits of the flag argument equal 2 and the composer reports skipping,
        // nothing is emitted and the earlier content stays; otherwise the whole body runs.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace start and trace end are both guarded by isTraceInProgress, so they stay
            // paired; the key and label only identify this lambda in traces.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(394814302, intValue, -1, "se.example.discgolf.wear.ui.scorecard.ScorecardWrapper.<anonymous> (ScorecardWrapper.kt:104)");
            }
            Throwable throwable = this.error;
            // A non-null error overrides the state, so even a LoadedState shows the error screen.
            if (throwable != null) {
                // Each branch opens a replace group with its own key and closes it before leaving,
                // keeping start and end balanced so that a change of branch replaces the previous
                // branch's content.
                composer.startReplaceGroup(-723846172);
                WearErrorScreenKt.WearErrorScreen(throwable, composer, 0);
                composer.endReplaceGroup();
            } else {
                ScorecardState scorecardState = this.state;
                if (scorecardState instanceof LoadingState) {
                    composer.startReplaceGroup(-723741144);
                    // The loading screen shows the scorecard_loading string resource as its title.
                    WearProgressScreenKt.ProgressWithTitle(StringResources_androidKt.stringResource(R.string.scorecard_loading, composer, 6), 0L, null, composer, 0, 6);
                    composer.endReplaceGroup();
                } else if (scorecardState instanceof ErrorState) {
                    composer.startReplaceGroup(-723552354);
                    WearErrorScreenKt.WearErrorScreen(((ErrorState) scorecardState).getError(), composer, 0);
                    composer.endReplaceGroup();
                } else if (scorecardState instanceof LoadedState) {
                    composer.startReplaceGroup(-723344034);
                    NavHostController rememberSwipeDismissableNavController = SwipeDismissableNavHostControllerKt.rememberSwipeDismissableNavController(composer, 0);
                    composer.startReplaceGroup(-1547346906);
                    // The inputs are joined with a plain | rather than ||, so every changed call
                    // runs and records its current value; short-circuiting would skip recording
                    // the later inputs. date and the nav controller are compared by instance, the
                    // rest by equality.
                    boolean changed = composer.changed(scorecardState) | composer.changed(this.autoSetPlayed) | composer.changed(this.showParSum) | composer.changedInstance(this.date) | composer.changed(this.startListening) | composer.changedInstance(rememberSwipeDismissableNavController) | composer.changed(this.onSetPlayed) | composer.changed(this.onIncPar) | composer.changed(this.onDecPar) | composer.changed(this.onSave) | composer.changed(this.onLockGame) | composer.changed(this.onExit) | composer.changed(this.onToggleBullseye) | composer.changed(this.onToggleCircleHit) | composer.changed(this.onToggleInsidePutt) | composer.changed(this.onToggleOutsidePutt) | composer.changed(this.onToggleOutOfBounds);
                    Object rememberedValue = composer.rememberedValue();
                    // The builder is rebuilt when any input changed or on first composition, when
                    // nothing has been remembered yet; otherwise the stored builder is reused.
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ScorecardNavGraph(this.state, this.autoSetPlayed, this.showParSum, this.date, this.startListening, rememberSwipeDismissableNavController, this.onSetPlayed, this.onIncPar, this.onDecPar, this.onSave, this.onLockGame, this.onExit, this.onToggleBullseye, this.onToggleCircleHit, this.onToggleInsidePutt, this.onToggleOutsidePutt, this.onToggleOutOfBounds);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function1 navGraphBuilder = (Function1) rememberedValue;
                    composer.endReplaceGroup();
                    // The host starts at the scorecard route, using the remembered controller and
                    // graph builder.
                    SwipeDismissableNavHostKt.SwipeDismissableNavHost(rememberSwipeDismissableNavController, "scorecard", null, false, null, null, navGraphBuilder, composer, 48, 60);
                    composer.endReplaceGroup();
                } else {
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
