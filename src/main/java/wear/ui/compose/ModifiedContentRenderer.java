/*
 * Restart lambda that runs ScrollingContentWrapper again with a stored Modifier and content
 * callback, passing the Composer from p1 and ignoring p2.
 */
package wear.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ModifiedContentRenderer implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;
    public final kotlin.jvm.functions.Function1 content;
    public final int changed;
    public final int forcedFlags;

    public ModifiedContentRenderer(Modifier modifier, int changed, kotlin.jvm.functions.Function1 content, int forcedFlags) {
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
        this.forcedFlags = forcedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Only changed gets bit 0 and updateChangedFlags, and forcedFlags goes through as it is.
        // For example, a changed of 0 arrives as updateChangedFlags(1).
        ScrollingContentWrapperKt.ScrollingContentWrapper(this.modifier, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.forcedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
