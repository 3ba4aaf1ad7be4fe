/*
 * Stateless composable body, shared through INSTANCE, that draws a Vignette at the top and bottom
 * edges. It skips when the low two bits of p2 equal 2 and the composer is skipping. It brackets
 * the call with trace events only while tracing is active.
 */
package wear.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.wear.compose.material.VignetteKt;
import androidx.wear.compose.material.VignettePosition;

public final class ScalingVignetteContent implements Function2 {

    public static final ScalingVignetteContent INSTANCE = new ScalingVignetteContent();

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int value = ((Number) p2).intValue();
        if ((value & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(701068628, value, -1, "se.galriria.discgolf.wear.ui.ComposableSingletons$VerticalScrollingScalingContentWrapperKt.lambda-1.<anonymous> (VerticalScrollingScalingContentWrapper.kt:38)");
        }
        VignetteKt.Vignette_V_tdIJU(VignettePosition.Companion.getTopAndBottom_GuQh5Jg(), null, composer, 0, 2);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
            // Both branches return Unit; this early return only follows the trace end.
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
