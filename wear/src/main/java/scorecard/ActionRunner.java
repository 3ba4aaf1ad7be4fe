/*
 * Zero-argument action that passes its stored PlayerExtraToggle to a one-argument callback and
 * returns Unit.
 */
package scorecard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionRunner implements Function0<Unit> {
    public final int kind;
    public final Function1 callback;
    public final PlayerExtraToggle toggle;

    public ActionRunner(Function1 callback, PlayerExtraToggle playerExtraToggle, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.toggle = playerExtraToggle;
    }

    @Override
    public final Unit invoke() {
        // Every branch, default included, makes the same call, so the result does not depend on
        // kind; any kind value, even one outside 0 to 3, invokes callback once with toggle.
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.toggle);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.toggle);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(this.toggle);
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke(this.toggle);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.toggle);
                return Unit.INSTANCE;
        }
    }
}
