package wear.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * Replays ScrollingContentWrapper with the captured arguments.
 */
public final class ModifiedContentRenderer implements K1.e_2 {
    public final Modifier modifier;
    public final K1.c_2 content;
    public final int changed;
    public final int forcedFlags;

    /**
     * The parameter order differs from the field order. changed gets the force bit, while
     * forcedFlags is passed through unchanged.
     */
    public ModifiedContentRenderer(Modifier modifier, int changed, K1.c_2 content, int forcedFlags) {
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
        this.forcedFlags = forcedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ScrollingContentWrapperKt.ScrollingContentWrapper(this.modifier, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.content, composer, this.forcedFlags);
        return x1.z_2.a;
    }
}
