package wear.ui.compose;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import app.logging.Log2;

/**
 * Only logs. It runs on pause and also when leaving composition.
 */
public final class PauseLogEffect implements LifecyclePauseOrDisposeEffectResult {
    @Override
    public final void runPauseOrOnDisposeEffect() {
        Log2.INSTANCE.log("OnPauseOrDispose: Effect");
    }
}
