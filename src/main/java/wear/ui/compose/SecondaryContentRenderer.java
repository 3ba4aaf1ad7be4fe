/*
 * Restart lambda for two composables. caseIndex 0 calls PermissionRequiredScreen with a callback,
 * and any other index calls HoleNumber with a Modifier. flags and changedFlags are kept apart, and
 * only changedFlags gets bit 0 before updateChangedFlags.
 */
package wear.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import scorecard.playerhole.HoleNumber;

/**
 * Restart lambda. caseIndex decides whether content is a kotlin.jvm.functions.Function0 or a Modifier.
 */
public final class SecondaryContentRenderer implements kotlin.jvm.functions.Function2 {
    public final int flags;
    public final int changedFlags;
    public final Object content;
    public final int caseIndex;

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        switch (caseIndex) {
            case 0: {
                // flags is the text resource, passed through unchanged. Only changedFlags gets the
                // force bit.
                PermissionRequiredScreenKt.PermissionRequiredScreen(flags, (kotlin.jvm.functions.Function0) content, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            }
            default:
                // Here flags goes last, after the updated changedFlags, while case 0 passes it
                // first.
                HoleNumber.HoleNumber((Modifier) content, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), flags);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Argument order is flags, changedFlags, caseIndex, content. A caseIndex of 0 needs a callback
     * as content.
     */
    public SecondaryContentRenderer(int flags, int changedFlags, int caseIndex, Object content) {
        this.flags = flags;
        this.content = content;
        this.changedFlags = changedFlags;
        this.caseIndex = caseIndex;
    }
}
