package wear.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import app.error.WearErrorScreenKt;
import app.screen.ScreenContainer;
import app.ui.selectgame.ProgressState;
import app.ui.selectgame.WearProgressScreenKt;
import app.wear.theme.WearAppThemeKt;
import settings.SettingsScreenKt;
import settings.SettingsViewModel;

/**
 * Restart lambda for five different composables. caseIndex picks the call and decides what content
 * is cast to, so a mismatched pair throws ClassCastException.
 */
public final class ContentRenderer implements K1.e_2 {
    public final Object content;
    public final int changedFlags;
    public final int caseIndex;

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        switch (caseIndex) {
            case 0: {
                // Bit 0 forces the callee to recompose when this lambda is replayed, instead of
                // skipping because the arguments are unchanged.
                ScreenContainer.content((ComposableLambda) content, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return x1.z_2.a;
            }
            case 1: {
                WearAppThemeKt.WearAppTheme((ComposableLambda) content, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return x1.z_2.a;
            }
            case 2: {
                WearErrorScreenKt.WearErrorScreen((Throwable) content, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return x1.z_2.a;
            }
            case 3: {
                WearProgressScreenKt.WearProgressScreen((ProgressState) content, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return x1.z_2.a;
            }
            // Any index other than 0 to 3 lands here, so content must then be a SettingsViewModel.
            default: {
                SettingsScreenKt.SettingsScreen((SettingsViewModel) content, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return x1.z_2.a;
            }
        }
    }

    public ContentRenderer(Object content, int changedFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.content = content;
        this.changedFlags = changedFlags;
    }
}
