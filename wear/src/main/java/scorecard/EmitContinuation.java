/*
 * Continuation for PreferenceMapper.emit: on resume it keeps the result, sets the top bit of label
 * and calls emit again with a null first argument and itself, so label no longer equals the 0 of a
 * fresh instance.
 */
package scorecard;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.prefs.PreferenceMapper;

public final class EmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PreferenceMapper mapper;

    public EmitContinuation(PreferenceMapper preferenceMapper, Continuation continuation) {
        super(continuation);
        this.mapper = preferenceMapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.mapper.emit(null, this);
    }
}
