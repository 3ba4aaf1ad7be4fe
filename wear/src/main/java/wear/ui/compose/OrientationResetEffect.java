/*
 * Pause-or-dispose handler for a lifecycle resume/pause effect. It logs a debug line and, when an
 * activity was given, requests SCREEN_ORIENTATION_USER. Only the activity is kept; the scope
 * argument is not stored.
 */
package wear.ui.compose;

import android.content.pm.ActivityInfo;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import logging.Log;

public final class OrientationResetEffect implements LifecyclePauseOrDisposeEffectResult {

    public final ComponentActivity activity;

    public OrientationResetEffect(LifecycleResumePauseEffectScope scope, ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void runPauseOrOnDisposeEffect() {
        Log.INSTANCE.debug("SelectOrientation dispose");
        // A null activity still gets the log line but no orientation change.
        if (this.activity != null) {
            // SCREEN_ORIENTATION_USER hands orientation back to the user's setting.
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }
}
