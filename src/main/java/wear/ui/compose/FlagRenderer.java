/*
 * Restart lambda that runs SettingFlagEffect again for a stored enabled flag, using the Composer
 * passed as p1. It ignores p2 and always returns Unit.
 */
package wear.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.effects.SettingFlagEffectKt;

public final class FlagRenderer implements kotlin.jvm.functions.Function2 {
    public final boolean enabled;
    public final int changedFlags;

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Bit 0 is set before updateChangedFlags, so a stored value of 4 goes in as 5.
        SettingFlagEffectKt.SettingFlagEffect(enabled, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
        return kotlin.Unit.INSTANCE;
    }

    public FlagRenderer(boolean enabled, int changedFlags) {
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }
}
