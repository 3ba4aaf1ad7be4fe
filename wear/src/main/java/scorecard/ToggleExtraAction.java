/*
 * Turns a fixed player index and hole index into a no-argument action that hands them to a
 * one-argument callback as a PlayerExtraToggle.
 */
package scorecard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleExtraAction implements Function0<Unit> {
    public final Function1 callback;
    public final int playerIndex;
    public final int holeIndex;

    public ToggleExtraAction(int playerIndex, int holeIndex, Function1 callback) {
        this.callback = callback;
        this.playerIndex = playerIndex;
        this.holeIndex = holeIndex;
    }

    @Override
    public final Unit invoke() {
        // A new toggle per call is fine because toggles compare by value.
        this.callback.invoke(new PlayerExtraToggle(this.playerIndex, this.holeIndex));
        // Unit is returned whatever the callback gives back, so its result is dropped.
        return Unit.INSTANCE;
    }
}
