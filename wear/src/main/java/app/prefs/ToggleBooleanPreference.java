/*
 * Flips the stored autoplay-holes flag in a MutablePreferences. invoke builds a new instance
 * through create, which puts the preferences in prefs, then runs invokeSuspend at once with Unit,
 * so the flip is done before invoke returns.
 */
package app.prefs;

public final class ToggleBooleanPreference extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Set only by create. invokeSuspend casts it to MutablePreferences.
     */
    public java.lang.Object prefs;

    @Override
    public final kotlin.coroutines.Continuation create(java.lang.Object value, kotlin.coroutines.Continuation continuation) {
        ToggleBooleanPreference toggleBooleanPreference = new ToggleBooleanPreference(2, continuation);
        toggleBooleanPreference.prefs = value;
        return toggleBooleanPreference;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object preferences, java.lang.Object continuation) {
        ToggleBooleanPreference toggleBooleanPreference = (ToggleBooleanPreference) create((androidx.datastore.preferences.core.MutablePreferences) preferences, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        toggleBooleanPreference.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object result) {
        // Rethrows if the resumed result is a failure. invoke always passes Unit, so this does not
        // throw on that path.
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences receiver = (androidx.datastore.preferences.core.MutablePreferences) this.prefs;
        androidx.datastore.preferences.core.Preferences.Key key = SettingsRepository.autoplayHolesKey;
        java.lang.Boolean bool = (java.lang.Boolean) receiver.get(key);
        // A missing flag counts as true, so the first call on a fresh store writes false. Each
        // later call inverts the stored value.
        receiver.set(key, !(bool != null ? bool.booleanValue() : true));
        return kotlin.Unit.INSTANCE;
    }

    public ToggleBooleanPreference(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }
}
