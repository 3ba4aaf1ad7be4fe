package app.prefs;

/**
 * Flow that passes every upstream value through a PreferenceMapper chosen by index. Indexes 0 to 8
 * select the mapper with the same number. Any other index, including a negative one, selects
 * mapper 9.
 */
public final class IndexedFlow implements Y1.i {
    public final int index;
    public final Y1.i upstream;

    public IndexedFlow(Y1.i flow, int i) {
        this.index = i;
        this.upstream = flow;
    }

    @Override
    public final java.lang.Object collect(Y1.j_2 flowCollector, B1.d_2 continuation) {
        switch (this.index) {
            case 0: {
                PreferenceMapper preferenceMapper = new PreferenceMapper(flowCollector, 0);
                Y1.i source = this.upstream;
                java.lang.Object collect = source.collect(preferenceMapper, continuation);
                // If the upstream suspended, pass the marker on so the caller suspends too.
                // Otherwise report completion with unit.
                return collect == C1.a_2.COROUTINE_SUSPENDED ? collect : x1.z_2.a;
            }
            case 1: {
                PreferenceMapper preferenceMapper = new PreferenceMapper(flowCollector, 1);
                Y1.i source = this.upstream;
                java.lang.Object collect = source.collect(preferenceMapper, continuation);
                return collect == C1.a_2.COROUTINE_SUSPENDED ? collect : x1.z_2.a;
            }
            case 2: {
                PreferenceMapper preferenceMapper = new PreferenceMapper(flowCollector, 2);
                Y1.i source = this.upstream;
                java.lang.Object collect = source.collect(preferenceMapper, continuation);
                return collect == C1.a_2.COROUTINE_SUSPENDED ? collect : x1.z_2.a;
            }
            case 3: {
                PreferenceMapper preferenceMapper = new PreferenceMapper(flowCollector, 3);
                Y1.i source = this.upstream;
                java.lang.Object collect = source.collect(preferenceMapper, continuation);
                return collect == C1.a_2.COROUTINE_SUSPENDED ? collect : x1.z_2.a;
            }
            case 4: {
                PreferenceMapper preferenceMapper = new PreferenceMapper(flowCollector, 4);
                Y1.i source = this.upstream;
                java.lang.Object collect = source.collect(preferenceMapper, continuation);
                return collect == C1.a_2.COROUTINE_SUSPENDED ? collect : x1.z_2.a;
            }
            case 5: {
                PreferenceMapper preferenceMapper = new PreferenceMapper(flowCollector, 5);
                Y1.i source = this.upstream;
                java.lang.Object collect = source.collect(preferenceMapper, continuation);
                return collect == C1.a_2.COROUTINE_SUSPENDED ? collect : x1.z_2.a;
            }
            case 6: {
                PreferenceMapper preferenceMapper = new PreferenceMapper(flowCollector, 6);
                Y1.i source = this.upstream;
                java.lang.Object collect = source.collect(preferenceMapper, continuation);
                return collect == C1.a_2.COROUTINE_SUSPENDED ? collect : x1.z_2.a;
            }
            case 7: {
                PreferenceMapper preferenceMapper = new PreferenceMapper(flowCollector, 7);
                Y1.i source = this.upstream;
                java.lang.Object collect = source.collect(preferenceMapper, continuation);
                return collect == C1.a_2.COROUTINE_SUSPENDED ? collect : x1.z_2.a;
            }
            case 8: {
                PreferenceMapper preferenceMapper = new PreferenceMapper(flowCollector, 8);
                Y1.i source = this.upstream;
                java.lang.Object collect = source.collect(preferenceMapper, continuation);
                return collect == C1.a_2.COROUTINE_SUSPENDED ? collect : x1.z_2.a;
            }
            // Any out-of-range index lands here. A new mapper number needs its own case above this
            // one.
            default: {
                PreferenceMapper preferenceMapper = new PreferenceMapper(flowCollector, 9);
                Y1.i source = this.upstream;
                java.lang.Object collect = source.collect(preferenceMapper, continuation);
                return collect == C1.a_2.COROUTINE_SUSPENDED ? collect : x1.z_2.a;
            }
        }
    }
}
