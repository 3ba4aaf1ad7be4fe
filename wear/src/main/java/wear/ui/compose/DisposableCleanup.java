/*
 * Cleanup returned from a disposable effect, with two behaviours chosen by caseIndex. 0 treats
 * target as a Window and clears FLAG_KEEP_SCREEN_ON. Any other index treats target as a
 * WearActivity and releases its controller.
 */
package wear.ui.compose;

import android.view.Window;
import android.view.WindowManager;

import androidx.compose.runtime.DisposableEffectResult;

import se.galriria.discgolf.wear.ui.WearActivity;

public final class DisposableCleanup implements DisposableEffectResult {
    public final int caseIndex;
    public final Object target;

    @Override
    public final void dispose() {
        switch (caseIndex) {
            case 0:
                Window window = (Window) this.target;
                // A null Window is allowed and makes dispose do nothing.
                if (window != null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    return;
                }
                return;
            default:
                ((WearActivity) this.target).getController().release();
                return;
        }
    }

    public DisposableCleanup(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
}
