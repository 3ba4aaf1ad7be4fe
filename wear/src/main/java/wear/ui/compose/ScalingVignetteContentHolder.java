/*
 * Holds a ComposableLambda that wraps ScalingVignetteContent.INSTANCE. Its key is the same number
 * that body passes to traceEventStart.
 */
package wear.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScalingVignetteContentHolder {
    public static final ComposableLambda INSTANCE = ComposableLambdaKt.composableLambdaInstance(701068628, false, ScalingVignetteContent.INSTANCE);
}
