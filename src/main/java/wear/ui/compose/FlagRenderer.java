package wear.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import t0.v0;

/**
 * Restart lambda that replays renderFlag with the captured flag.
 */
public final class FlagRenderer implements K1.e_2 {
    public final boolean enabled;
    public final int changedFlags;

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Bit 0 forces recomposition on replay instead of skipping.
        v0.renderFlag(enabled, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
        return x1.z_2.a;
    }

    public FlagRenderer(boolean enabled, int changedFlags) {
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }
}
