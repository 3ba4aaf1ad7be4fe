/*
 * A Function2 taking a Composer and an Integer that re-invokes DecButton or IncButton with the
 * game, hole, player and round indices, date and action callback it captured. Both calls take the
 * same arguments, so kind alone picks the button.
 */
package scorecard.playerhole;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import se.galriria.discgolf.domain.model.Game;

// Recompose callback; kind 0 draws the decrement button, otherwise the increment button
public final class GameScreenContent implements Function2 {
    public final Game game;
    public final int holeIndex;
    public final int playerIndex;
    public final int roundIndex;
    public final Date date;
    /**
     * The same action callback is handed to whichever button is drawn.
     */
    public final Function2 onAction;
    public final int changedFlags;
    public final int kind;

    public GameScreenContent(Game game, int holeIndex, int playerIndex, int roundIndex, Date date, Function2 onAction, int changedFlags, int kind) {
        this.kind = kind;
        this.game = game;
        this.holeIndex = holeIndex;
        this.playerIndex = playerIndex;
        this.roundIndex = roundIndex;
        this.date = date;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer;
        switch (this.kind) {
            case 0:
                composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The preceding unboxing throws on a null or non-Integer argument, whose value is
                // otherwise unused. Bit 0 of the captured mask is set before updateChangedFlags;
                // for example, 4 becomes 5.
                int changed = this.changedFlags | 1;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changed);
                DecButtonKt.DecButton(this.game, this.holeIndex, this.playerIndex, this.roundIndex, this.date, this.onAction, composer, updatedFlags);
                return Unit.INSTANCE;
            // Any kind other than 0, not just 1, reaches IncButton.
            default:
                composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                changed = this.changedFlags | 1;
                updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changed);
                IncButtonKt.IncButton(this.game, this.holeIndex, this.playerIndex, this.roundIndex, this.date, this.onAction, composer, updatedFlags);
                return Unit.INSTANCE;
        }
    }
}
