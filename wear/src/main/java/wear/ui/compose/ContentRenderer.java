/*
 * Restart lambda that takes the Composer as p1 and calls one of four screens or wrappers chosen by
 * caseIndex; p2 is ignored. The stored content is cast per case: a composable Function2 for the
 * app theme, a Throwable for the error screen, a LoadingState for the progress screen, and a
 * SettingsViewModel otherwise. Every call sets bit 0 of changedFlags before updateChangedFlags.
 */
package wear.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.error.WearErrorScreenKt;
import app.ui.selectgame.LoadingState;
import app.ui.selectgame.WearProgressScreenKt;
import app.wear.theme.WearAppThemeKt;
import settings.SettingsScreenKt;
import settings.SettingsViewModel;

/**
 * Restart lambda for four different composables. caseIndex picks the call and decides what content
 * is cast to, so a mismatched pair throws ClassCastException.
 */
public final class ContentRenderer implements kotlin.jvm.functions.Function2 {
    public final Object content;
    public final int changedFlags;
    public final int caseIndex;

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        switch (caseIndex) {
            case 1: {
                // content is itself a composable lambda here and is handed to WearAppTheme
                // unchanged.
                WearAppThemeKt.WearAppTheme((kotlin.jvm.functions.Function2) content, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                WearErrorScreenKt.WearErrorScreen((Throwable) content, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                WearProgressScreenKt.WearProgressScreen((LoadingState) content, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            }
            // Any index other than 1 to 3 lands here, so content must then be a SettingsViewModel.
            default: {
                SettingsScreenKt.SettingsScreen((SettingsViewModel) content, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * Parameter order is content, changedFlags, caseIndex. Both ints are plain int, so swapping
     * them still compiles but selects a different case.
     */
    public ContentRenderer(Object content, int changedFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.content = content;
        this.changedFlags = changedFlags;
    }
}
