/*
 * A Function0 that boxes its two stored ints, passes them first and then second to a Function2,
 * discards the result and returns Unit.
 */
package scorecard.playerhole;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Invokes the callback with the two stored values
public final class IntPairAction implements Function0<Unit> {
    public final Function2 callback;
    public final int first;
    public final int second;
    public final int kind;

    public IntPairAction(Function2 callback, int first, int second, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Unit invoke() {
        // Both branches do the same thing, so kind does not change the behaviour; for example,
        // first 3 and second 1 call callback.invoke(3, 1) either way.
        switch (this.kind) {
            case 0:
                Integer firstValue = this.first;
                Integer secondValue = this.second;
                this.callback.invoke(firstValue, secondValue);
                return Unit.INSTANCE;
            default:
                firstValue = this.first;
                secondValue = this.second;
                this.callback.invoke(firstValue, secondValue);
                return Unit.INSTANCE;
        }
    }
}
