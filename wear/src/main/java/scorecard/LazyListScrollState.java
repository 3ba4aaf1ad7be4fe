/*
 * Zero-argument reader of a LazyListState whose kind chooses the result: kind 0 gives a fractional
 * position as a Float, and any other kind gives the first visible index as an Integer, so callers
 * must expect the matching boxed type.
 */
package scorecard;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

public final class LazyListScrollState implements Function0 {
    public final int kind;
    public final LazyListState state;

    public LazyListScrollState(LazyListState lazyListState, int kind) {
        this.kind = kind;
        this.state = lazyListState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Fractional position: first visible index plus its scroll offset relative to the viewport width
                LazyListState lazyListState = this.state;
                float viewportWidth = lazyListState.getLayoutInfo().getViewportEndOffset() - lazyListState.getLayoutInfo().getViewportStartOffset();
                // Example: index 3, offset 120 and viewport width 480 give 3.25; a zero or
                // negative width falls back to the bare index instead of dividing.
                return viewportWidth > 0.0f ? lazyListState.getFirstVisibleItemScrollOffset() / viewportWidth + lazyListState.getFirstVisibleItemIndex() : (float) lazyListState.getFirstVisibleItemIndex();
            default:
                return Integer.valueOf(this.state.getFirstVisibleItemIndex());
        }
    }
}
