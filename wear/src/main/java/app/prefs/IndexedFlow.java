/*
 * Routes each collection of an upstream flow through a PreferenceMapper built for that call.
 * collect picks a mapper number from the fixed index, wraps the downstream collector in a new
 * mapper, and lets the upstream deliver its values to that mapper. The upstream's return is then
 * narrowed to either the suspension marker or unit. Both fields are set once in the constructor
 * and only read afterwards, so one instance can be collected more than once.
 */
package app.prefs;

/**
 * Flow that passes every upstream value through a PreferenceMapper chosen by index. Indexes 0 to 8
 * select the mapper with the same number. Any other index, including a negative one, selects
 * mapper 9.
 */
public final class IndexedFlow implements kotlinx.coroutines.flow.Flow {
    /**
     * Chooses the mapper number. It is read on every collect, so it decides the mapping for all
     * collections of this instance.
     */
    public final int index;
    /**
     * The flow whose values reach the mapper. It is collected once per call to collect.
     */
    public final kotlinx.coroutines.flow.Flow upstream;

    /**
     * Takes the flow first and the index second, the reverse of the field order.
     */
    public IndexedFlow(kotlinx.coroutines.flow.Flow flow, int index) {
        this.index = index;
        this.upstream = flow;
    }

    @Override
    public final java.lang.Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        // The switch only turns index into the number handed to PreferenceMapper. The collect and
        // return steps are the same in every branch.
        switch (this.index) {
            case 0: {
                // A new mapper per collect ties it to this call's collector, so separate
                // collections never share one.
                PreferenceMapper preferenceMapper = new PreferenceMapper(flowCollector, 0);
                kotlinx.coroutines.flow.Flow source = this.upstream;
                // The same continuation is passed on, so if the upstream suspends, it resumes the
                // caller of this collect directly.
                java.lang.Object collect = source.collect(preferenceMapper, continuation);
                // If the upstream suspended, pass the marker on so the caller suspends too.
                // Otherwise report completion with unit.
                return collect == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? collect : kotlin.Unit.INSTANCE;
            }
            // Cases 1 to 8 repeat case 0 with only the mapper number changed.
            case 1: {
                PreferenceMapper preferenceMapper = new PreferenceMapper(flowCollector, 1);
                kotlinx.coroutines.flow.Flow source = this.upstream;
                java.lang.Object collect = source.collect(preferenceMapper, continuation);
                return collect == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? collect : kotlin.Unit.INSTANCE;
            }
            case 2: {
                PreferenceMapper preferenceMapper = new PreferenceMapper(flowCollector, 2);
                kotlinx.coroutines.flow.Flow source = this.upstream;
                java.lang.Object collect = source.collect(preferenceMapper, continuation);
                return collect == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? collect : kotlin.Unit.INSTANCE;
            }
            case 3: {
                PreferenceMapper preferenceMapper = new PreferenceMapper(flowCollector, 3);
                kotlinx.coroutines.flow.Flow source = this.upstream;
                java.lang.Object collect = source.collect(preferenceMapper, continuation);
                return collect == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? collect : kotlin.Unit.INSTANCE;
            }
            case 4: {
                PreferenceMapper preferenceMapper = new PreferenceMapper(flowCollector, 4);
                kotlinx.coroutines.flow.Flow source = this.upstream;
                java.lang.Object collect = source.collect(preferenceMapper, continuation);
                return collect == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? collect : kotlin.Unit.INSTANCE;
            }
            case 5: {
                PreferenceMapper preferenceMapper = new PreferenceMapper(flowCollector, 5);
                kotlinx.coroutines.flow.Flow source = this.upstream;
                java.lang.Object collect = source.collect(preferenceMapper, continuation);
                return collect == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? collect : kotlin.Unit.INSTANCE;
            }
            case 6: {
                PreferenceMapper preferenceMapper = new PreferenceMapper(flowCollector, 6);
                kotlinx.coroutines.flow.Flow source = this.upstream;
                java.lang.Object collect = source.collect(preferenceMapper, continuation);
                return collect == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? collect : kotlin.Unit.INSTANCE;
            }
            case 7: {
                PreferenceMapper preferenceMapper = new PreferenceMapper(flowCollector, 7);
                kotlinx.coroutines.flow.Flow source = this.upstream;
                java.lang.Object collect = source.collect(preferenceMapper, continuation);
                return collect == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? collect : kotlin.Unit.INSTANCE;
            }
            case 8: {
                PreferenceMapper preferenceMapper = new PreferenceMapper(flowCollector, 8);
                kotlinx.coroutines.flow.Flow source = this.upstream;
                java.lang.Object collect = source.collect(preferenceMapper, continuation);
                return collect == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? collect : kotlin.Unit.INSTANCE;
            }
            // Any out-of-range index lands here. A new mapper number needs its own case above this
            // one.
            default: {
                // Index 9 itself also arrives here, so 9, -1 and 12 all give mapper 9.
                PreferenceMapper preferenceMapper = new PreferenceMapper(flowCollector, 9);
                kotlinx.coroutines.flow.Flow source = this.upstream;
                java.lang.Object collect = source.collect(preferenceMapper, continuation);
                // Same narrowing as case 0: any return from the upstream other than the marker is
                // replaced by unit.
                return collect == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? collect : kotlin.Unit.INSTANCE;
            }
        }
    }
}
