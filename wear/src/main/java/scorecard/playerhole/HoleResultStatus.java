/*
 * A Function0 that reads the current PlayerHoleResults from a Compose State on each call and
 * answers one yes-or-no question about the stored hole index, chosen by kind.
 */
package scorecard.playerhole;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;
import se.galriria.discgolf.domain.model.PlayerHoleResults;
import se.galriria.discgolf.domain.model.PlayerHoleResultsKt;

// kind: 0 out of bounds, 1 bullseye, 2 circle hit, 3 inside putt, otherwise outside putt
public final class HoleResultStatus implements Function0 {
    public final State results;
    public final int holeIndex;
    public final int kind;

    public HoleResultStatus(State results, int holeIndex, int kind) {
        this.kind = kind;
        this.holeIndex = holeIndex;
        this.results = results;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int index = this.holeIndex;
                // getOutOfBounds is compared with 0 to make a Boolean, so 2 gives true and 0 gives
                // false; the other kinds return the helper's result as it is.
                return Boolean.valueOf(PlayerHoleResultsKt.getOutOfBounds((PlayerHoleResults) this.results.getValue(), index) != 0);
            case 1:
                index = this.holeIndex;
                return PlayerHoleResultsKt.isBullseye((PlayerHoleResults) this.results.getValue(), index);
            case 2:
                index = this.holeIndex;
                return PlayerHoleResultsKt.isCircleHit((PlayerHoleResults) this.results.getValue(), index);
            case 3:
                index = this.holeIndex;
                return PlayerHoleResultsKt.isInsidePutt((PlayerHoleResults) this.results.getValue(), index);
            // Any kind above 3 or below 0 lands here and checks for an outside putt.
            default:
                index = this.holeIndex;
                return PlayerHoleResultsKt.isOutsidePutt((PlayerHoleResults) this.results.getValue(), index);
        }
    }
}
