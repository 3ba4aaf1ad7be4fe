/*
 * Restart lambda for one of two composables, chosen by the constructor that built it:
 * ActionRequiredScreen with two strings, or LabelledLayout.layout with a Modifier and two
 * callbacks. invoke casts primary and secondary to the types that constructor stored and passes
 * content through. It sets bit 0 of changedFlags before updateChangedFlags.
 */
package wear.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.layout.LabelledLayout;

public final class LabelledRenderer implements kotlin.jvm.functions.Function2 {
    /**
     * Holds the second string in case 0 and a callback in case 1, where it is passed as the last
     * lambda argument to layout.
     */
    public final Object secondary;
    public final Object primary;
    public final kotlin.jvm.functions.Function0 content;
    public final int caseIndex;
    public final int changedFlags;

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Only 0 selects ActionRequiredScreen. The second constructor stores 1, which lands in
        // default.
        switch (caseIndex) {
            case 0: {
                ActionRequiredScreenKt.ActionRequiredScreen((String) primary, (String) secondary, content, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            }
            default:
                LabelledLayout.layout((Modifier) primary, content, (kotlin.jvm.functions.Function0) secondary, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Builds case 0, which shows ActionRequiredScreen with two strings.
     */
    public LabelledRenderer(String primary, String secondary, kotlin.jvm.functions.Function0 content, int changedFlags) {
        this.caseIndex = 0;
        this.primary = primary;
        this.secondary = secondary;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    /**
     * Builds case 1 for LabelledLayout.layout. In that call content goes second and secondary goes
     * third.
     */
    public LabelledRenderer(Modifier primary, kotlin.jvm.functions.Function0 content, kotlin.jvm.functions.Function0 secondary, int changedFlags) {
        this.caseIndex = 1;
        this.primary = primary;
        this.content = content;
        this.secondary = secondary;
        this.changedFlags = changedFlags;
    }
}
