/*
 * A Function0 that, depending on kind, either looks up an entry of a Game's player hole results or
 * calls a Function1 with the stored index.
 */
package scorecard.playerhole;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import se.galriria.discgolf.domain.model.Game;

// kind 0 reads the player's hole results from a Game, otherwise passes the index to a callback
public final class HoleResultProvider implements Function0 {
    public final Object source;
    public final int holeIndex;
    public final int kind;

    public HoleResultProvider(Object source, int holeIndex, int kind) {
        this.kind = kind;
        this.source = source;
        this.holeIndex = holeIndex;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // getPlayerHoleResults() is called afresh on each invocation. source must be a
                // Game for kind 0 and a Function1 otherwise, or the cast throws.
                return ((Game) this.source).getPlayerHoleResults().get(this.holeIndex);
            default:
                Integer index = this.holeIndex;
                ((Function1) this.source).invoke(index);
                return Unit.INSTANCE;
        }
    }
}
