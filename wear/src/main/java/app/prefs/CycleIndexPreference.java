/*
 * Steps the stored date-format index to the next entry of DateFormatter.formats, wrapping at the
 * end. The same create-then-invokeSuspend pattern runs the edit at once on the MutablePreferences
 * passed to invoke. Unlike the distance-unit cycler, it touches no in-memory state and changes
 * only the stored key.
 */
package app.prefs;

public final class CycleIndexPreference extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Bound by create. Read only inside invokeSuspend.
     */
    public java.lang.Object prefs;

    @Override
    public final kotlin.coroutines.Continuation create(java.lang.Object value, kotlin.coroutines.Continuation continuation) {
        CycleIndexPreference cycleIndexPreference = new CycleIndexPreference(2, continuation);
        cycleIndexPreference.prefs = value;
        return cycleIndexPreference;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object preferences, java.lang.Object continuation) {
        CycleIndexPreference cycleIndexPreference = (CycleIndexPreference) create((androidx.datastore.preferences.core.MutablePreferences) preferences, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        cycleIndexPreference.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object result) {
        int ordinal;
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences receiver = (androidx.datastore.preferences.core.MutablePreferences) this.prefs;
        androidx.datastore.preferences.core.Preferences.Key key = SettingsRepository.dateFormatKey;
        java.lang.Integer num = (java.lang.Integer) receiver.get(key);
        // A missing key starts from the default format's ordinal. For example, with 3 formats and
        // a default ordinal of 2, the first call writes (2+1)%3 = 0.
        int intValue = num != null ? num.intValue() : SettingsRepository.defaultDateFormat.ordinal();
        ordinal = intValue + 1;
        // The modulo keeps the written index below the list size for any non-negative stored
        // value.
        receiver.set(key, new java.lang.Integer(ordinal % DateFormatter.formats.size()));
        return kotlin.Unit.INSTANCE;
    }

    public CycleIndexPreference(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }
}
