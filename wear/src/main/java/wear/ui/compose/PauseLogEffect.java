/*
 * Pause-or-dispose handler whose only work is writing one debug log line each time it runs.
 */
package wear.ui.compose;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import logging.Log;

public final class PauseLogEffect implements LifecyclePauseOrDisposeEffectResult {
    @Override
    public final void runPauseOrOnDisposeEffect() {
        Log.INSTANCE.debug("OnPauseOrDispose: Effect");
    }
}
