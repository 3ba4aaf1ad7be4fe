package wear.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import scorecard.playerhole.HoleNumber;

/**
 * Restart lambda. caseIndex decides whether content is a K1.a_2 or a Modifier.
 */
public final class SecondaryContentRenderer implements K1.e_2 {
    public final int flags;
    public final int changedFlags;
    public final Object content;
    public final int caseIndex;

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        switch (caseIndex) {
            case 0: {
                // flags is passed through unchanged before the changed bits. Only changedFlags
                // gets the force bit.
                PermissionRequiredScreenKt.PermissionRequiredScreen((K1.a_2) content, composer, flags, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return x1.z_2.a;
            }
            default:
                HoleNumber.HoleNumber((Modifier) content, composer, flags, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return x1.z_2.a;
        }
    }

    /**
     * The order is flags, changedFlags, caseIndex, content. Swapping the first two silently mixes
     * them up.
     */
    public SecondaryContentRenderer(int flags, int changedFlags, int caseIndex, Object content) {
        this.flags = flags;
        this.content = content;
        this.changedFlags = changedFlags;
        this.caseIndex = caseIndex;
    }
}
