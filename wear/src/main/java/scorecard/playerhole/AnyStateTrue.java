/*
 * A Function0 that combines five Compose State values into one Boolean, reading them in order from
 * bullseye to out of bounds.
 */
package scorecard.playerhole;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

// True when any of the five boolean states is true
public final class AnyStateTrue implements Function0 {
    public final State isBullseyeState;
    public final State isCircleHitState;
    public final State isInsidePuttState;
    public final State isOutsidePuttState;
    public final State outOfBoundsState;

    public AnyStateTrue(State isBullseyeState, State isCircleHitState, State isInsidePuttState, State isOutsidePuttState, State outOfBoundsState) {
        this.isBullseyeState = isBullseyeState;
        this.isCircleHitState = isCircleHitState;
        this.isInsidePuttState = isInsidePuttState;
        this.isOutsidePuttState = isOutsidePuttState;
        this.outOfBoundsState = outOfBoundsState;
    }

    @Override
    public final Object invoke() {
        // The || chain stops at the first true value, so later states are not read on that call,
        // and each state read must hold a non-null Boolean or the cast or unboxing throws.
        // Example: bullseye false and circle hit true returns true without reading the other
        // three.
        return Boolean.valueOf(((Boolean) this.isBullseyeState.getValue()).booleanValue() || ((Boolean) this.isCircleHitState.getValue()).booleanValue()
                || ((Boolean) this.isInsidePuttState.getValue()).booleanValue() || ((Boolean) this.isOutsidePuttState.getValue()).booleanValue()
                || ((Boolean) this.outOfBoundsState.getValue()).booleanValue());
    }
}
