/*
 * Callback that re-runs ScorecardScreen with the exact arguments captured from an earlier call, so
 * that screen can be composed again given only a Composer and a flag integer. Every field except
 * the two flag words is passed through unchanged. The flag words are adjusted by
 * updateChangedFlags on each run instead of being reused as captured.
 */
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

public final class ScorecardPagerContent implements Function2 {
    public final Game game;
    public final int selectedPlayer;
    public final int holeIndex;
    public final Location location;
    public final boolean autoSetPlayed;
    public final boolean showParSum;
    public final Date date;
    public final Function0 startListening;
    public final Function1 onOpenExtras;
    public final Function1 onSetPlayed;
    public final Function2 onIncPar;
    public final Function2 onDecPar;
    public final Function0 onSave;
    public final Function1 onLockGame;
    public final Function0 onExit;
    /**
     * Flag words from the original call, kept so each re-run derives its flags from them rather
     * than from the incoming integer.
     */
    public final int changed;
    public final int changed1;

    public ScorecardPagerContent(Game game, int selectedPlayer, int holeIndex, Location location, boolean autoSetPlayed, boolean showParSum, Date date, Function0 startListening, Function1 onOpenExtras, Function1 onSetPlayed, Function2 onIncPar, Function2 onDecPar, Function0 onSave, Function1 onLockGame, Function0 onExit, int changed, int changed1) {
        this.game = game;
        this.selectedPlayer = selectedPlayer;
        this.holeIndex = holeIndex;
        this.location = location;
        this.autoSetPlayed = autoSetPlayed;
        this.showParSum = showParSum;
        this.date = date;
        this.startListening = startListening;
        this.onOpenExtras = onOpenExtras;
        this.onSetPlayed = onSetPlayed;
        this.onIncPar = onIncPar;
        this.onDecPar = onDecPar;
        this.onSave = onSave;
        this.onLockGame = onLockGame;
        this.onExit = onExit;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Each call builds a complete ScorecardScreen invocation from the stored fields and always
     * returns Unit.
     */
    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        // Only the first flag word gets its lowest bit set before updateChangedFlags; changed1
        // goes in as captured.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // Arguments follow ScorecardScreen's parameter order, so adding or reordering a parameter
        // there requires changing the constructor, the fields and this call together.
        ScorecardComposablesKt.ScorecardScreen(this.game, this.selectedPlayer, this.holeIndex, this.location, this.autoSetPlayed, this.showParSum, this.date, this.startListening, this.onOpenExtras, this.onSetPlayed, this.onIncPar, this.onDecPar, this.onSave, this.onLockGame, this.onExit, composer, updateChangedFlags, updateChangedFlags1);
        return Unit.INSTANCE;
    }
}
