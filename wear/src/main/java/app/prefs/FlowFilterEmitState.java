/*
 * Saves the suspended state of a PreferenceMapper.emit call and re-enters emit with itself when
 * resumed.
 */
package app.prefs;

public final class FlowFilterEmitState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final PreferenceMapper collector;
    public int label;
    public java.lang.Object result;

    public FlowFilterEmitState(PreferenceMapper preferenceMapper, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = preferenceMapper;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        // emit gets null as its value. Only this continuation, with its label and stored result,
        // carries the state forward.
        return this.collector.emit(null, this);
    }
}
