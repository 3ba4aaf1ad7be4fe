/*
 * Builds one DataStore edit step that rotates the stored screen mode. create binds a
 * MutablePreferences to a fresh copy with arity 2. invoke then runs that copy's invokeSuspend
 * straight away, and invokeSuspend reads screenModeKey, steps it by one and writes the result back
 * into the same object.
 */
package app.prefs;

/**
 * Preferences edit step that advances screenModeKey through ThemeSetting.themes, wrapping back to
 * 0 after the last.
 */
public final class CycleModePreference extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Set only by create. invokeSuspend casts it to MutablePreferences, so a copy must come from
     * create before it runs.
     */
    public java.lang.Object prefs;

    @Override
    public final kotlin.coroutines.Continuation create(java.lang.Object value, kotlin.coroutines.Continuation continuation) {
        CycleModePreference cycleModePreference = new CycleModePreference(2, continuation);
        cycleModePreference.prefs = value;
        return cycleModePreference;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object preferences, java.lang.Object continuation) {
        CycleModePreference cycleModePreference = (CycleModePreference) create((androidx.datastore.preferences.core.MutablePreferences) preferences, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Passing unit as the resume value lets throwOnFailure below pass without throwing.
        cycleModePreference.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object result) {
        int ordinal;
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences receiver = (androidx.datastore.preferences.core.MutablePreferences) this.prefs;
        androidx.datastore.preferences.core.Preferences.Key key = SettingsRepository.screenModeKey;
        java.lang.Integer num = (java.lang.Integer) receiver.get(key);
        // An unset key starts from defaultScreenMode's ordinal, so the first call writes the theme
        // after the default.
        int intValue = num != null ? num.intValue() : SettingsRepository.defaultScreenMode.ordinal();
        // A stored value past the end of the list is pulled back into range, so 7 with 3 themes
        // gives 8%3=2. An empty themes list makes the modulo throw ArithmeticException.
        ordinal = intValue + 1;
        // For example, with 3 themes a stored 2 becomes (2+1)%3 = 0.
        receiver.set(key, new java.lang.Integer(ordinal % ThemeSetting.themes.size()));
        return kotlin.Unit.INSTANCE;
    }

    public CycleModePreference(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }
}
