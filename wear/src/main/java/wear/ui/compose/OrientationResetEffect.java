package wear.ui.compose;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import logging.Log;

/**
 * Releases the orientation lock when the screen pauses or leaves composition.
 */
public final class OrientationResetEffect implements LifecyclePauseOrDisposeEffectResult {

    public final ComponentActivity activity;

    /**
     * scope is not kept.
     */
    public OrientationResetEffect(LifecycleResumePauseEffectScope scope, ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void runPauseOrOnDisposeEffect() {
        Log.INSTANCE.debug("SelectOrientation dispose");
        // A null activity skips the reset but still logs.
        if (this.activity != null) {
            // 2 is SCREEN_ORIENTATION_USER, which hands orientation back to the user's setting.
            this.activity.setRequestedOrientation(2);
        }
    }
}
