/*
 * Continuation for a suspended PreferenceMapper.emit call. On resume it stores the result and sets
 * the sign bit of label. It then calls emit again with a null value and this continuation.
 */
package wear.ui.compose;

import app.prefs.PreferenceMapper;

public final class EventEmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final PreferenceMapper collector;
    public int label;

    public EventEmitContinuation(PreferenceMapper collector, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
