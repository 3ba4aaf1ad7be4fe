package app.prefs;

/**
 * Preferences edit step that inverts autoplayHolesKey.
 */
public final class ToggleBooleanPreference extends D1.j_2 implements K1.e_2 {
    public java.lang.Object prefs;

    @Override
    public final B1.d_2 create(java.lang.Object value, B1.d_2 continuation) {
        ToggleBooleanPreference toggleBooleanPreference = new ToggleBooleanPreference(2, continuation);
        toggleBooleanPreference.prefs = value;
        return toggleBooleanPreference;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object preferences, java.lang.Object continuation) {
        // The body never suspends, so it runs at once on a fresh copy and unit is returned.
        ToggleBooleanPreference toggleBooleanPreference = (ToggleBooleanPreference) create((androidx.datastore.preferences.core.MutablePreferences) preferences, (B1.d_2) continuation);
        x1.z_2 unit = x1.z_2.a;
        toggleBooleanPreference.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object result) {
        C1.a_2 coroutineSingletons = C1.a_2.COROUTINE_SUSPENDED;
        t0.v0.G(result);
        androidx.datastore.preferences.core.MutablePreferences receiver = (androidx.datastore.preferences.core.MutablePreferences) this.prefs;
        androidx.datastore.preferences.core.Preferences.Key key = SettingsRepository.autoplayHolesKey;
        java.lang.Boolean bool = (java.lang.Boolean) receiver.get(key);
        // A missing value counts as true, so the first call stores false. After that, each call
        // flips the stored value.
        receiver.set(key, !(bool != null ? bool.booleanValue() : true));
        return x1.z_2.a;
    }

    public ToggleBooleanPreference(int arity, B1.d_2 completion) {
        super(arity, completion);
    }
}
