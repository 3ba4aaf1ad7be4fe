/*
 * Switches the stored orientation integer between 0 and 1. invoke creates a fresh instance bound
 * to the given MutablePreferences and runs the edit at once. Each write leaves only 0 or 1 under
 * the key, whatever value was there before.
 */
package app.prefs;

public final class ToggleIntPreference extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Bound by create and cast to MutablePreferences in invokeSuspend.
     */
    public java.lang.Object prefs;

    @Override
    public final kotlin.coroutines.Continuation create(java.lang.Object value, kotlin.coroutines.Continuation continuation) {
        ToggleIntPreference toggleIntPreference = new ToggleIntPreference(2, continuation);
        toggleIntPreference.prefs = value;
        return toggleIntPreference;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object preferences, java.lang.Object continuation) {
        ToggleIntPreference toggleIntPreference = (ToggleIntPreference) create((androidx.datastore.preferences.core.MutablePreferences) preferences, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        toggleIntPreference.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object result) {
        // Rethrows a failed result. invoke always resumes with Unit, so this does not throw on
        // that path.
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences receiver = (androidx.datastore.preferences.core.MutablePreferences) this.prefs;
        androidx.datastore.preferences.core.Preferences.Key key = SettingsRepository.orientationKey;
        java.lang.Integer num = (java.lang.Integer) receiver.get(key);
        // A stored 0 becomes 1, any other value becomes 0. A missing key counts as 0, the value
        // shown for it, so the first call gives 1.
        boolean enable = false;
        // The null check comes first, so intValue is never called on a missing entry.
        if (num == null || num.intValue() == 0) {
            enable = true;
        }
        // For example, a stored 2 gives 0 here, and the next toggle gives 1.
        receiver.set(key, new java.lang.Integer(enable ? 1 : 0));
        return kotlin.Unit.INSTANCE;
    }

    public ToggleIntPreference(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }
}
