/*
 * Flips the stored show-total-par-sum flag in a MutablePreferences. invoke creates a fresh
 * instance bound to the preferences through create and runs invokeSuspend straight away with Unit,
 * so the change is made within invoke.
 */
package app.prefs;

public final class ToggleFlagPreference extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * The MutablePreferences to edit, assigned by create before invokeSuspend reads it.
     */
    public java.lang.Object prefs;

    @Override
    public final kotlin.coroutines.Continuation create(java.lang.Object value, kotlin.coroutines.Continuation continuation) {
        ToggleFlagPreference toggleFlagPreference = new ToggleFlagPreference(2, continuation);
        toggleFlagPreference.prefs = value;
        return toggleFlagPreference;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object preferences, java.lang.Object continuation) {
        ToggleFlagPreference toggleFlagPreference = (ToggleFlagPreference) create((androidx.datastore.preferences.core.MutablePreferences) preferences, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        toggleFlagPreference.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object result) {
        // invoke passes Unit here, so no failure is rethrown on that path.
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences receiver = (androidx.datastore.preferences.core.MutablePreferences) this.prefs;
        androidx.datastore.preferences.core.Preferences.Key key = SettingsRepository.showTotalParSumKey;
        java.lang.Boolean bool = (java.lang.Boolean) receiver.get(key);
        // A missing flag counts as true, so a fresh store's first toggle writes false. After that
        // each call inverts the saved value.
        receiver.set(key, !(bool != null ? bool.booleanValue() : true));
        return kotlin.Unit.INSTANCE;
    }

    public ToggleFlagPreference(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }
}
