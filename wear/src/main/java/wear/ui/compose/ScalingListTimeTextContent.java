/*
 * Composable body that draws TimeText. Its modifier is scrollAway bound to the stored
 * ScalingLazyListState, so the time text moves with that list's scroll. It skips its work when the
 * composer is skipping and the changed bits show nothing changed. It wraps the drawing in trace
 * start and end events only while tracing is on.
 */
package wear.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.wear.compose.foundation.lazy.ScalingLazyListState;
import androidx.wear.compose.material.ScrollAwayKt;
import androidx.wear.compose.material.TimeTextKt;

public final class ScalingListTimeTextContent implements Function2 {

    public final ScalingLazyListState scrollState;

    public ScalingListTimeTextContent(ScalingLazyListState scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = ((Number) p2).intValue();
        // With changed at 2 the low two bits equal 2, so a skipping composer jumps to the group
        // end. With 3 or 0, the text is drawn.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1410520297, changed, -1, "se.galriria.discgolf.wear.ui.VerticalScrollingScalingContentWrapper.<anonymous> (VerticalScrollingScalingContentWrapper.kt:35)");
        }
        Modifier scrollAwayModifier = ScrollAwayKt.scrollAway_eqLRuRQ$default(Modifier.Companion, this.scrollState, 0, 0.0f, 6, null);
        TimeTextKt.TimeText(scrollAwayModifier, null, null, null, null, null, null, null, null, null, composer, 0, 1022);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
