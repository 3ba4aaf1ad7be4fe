package app.prefs;

/**
 * Preferences edit step that advances screenModeKey through ThemeSetting.themes, wrapping back to
 * 0 after the last.
 */
public final class CycleModePreference extends D1.j_2 implements K1.e_2 {
    public java.lang.Object prefs;

    @Override
    public final B1.d_2 create(java.lang.Object value, B1.d_2 continuation) {
        CycleModePreference cycleModePreference = new CycleModePreference(2, continuation);
        cycleModePreference.prefs = value;
        return cycleModePreference;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object preferences, java.lang.Object continuation) {
        CycleModePreference cycleModePreference = (CycleModePreference) create((androidx.datastore.preferences.core.MutablePreferences) preferences, (B1.d_2) continuation);
        x1.z_2 unit = x1.z_2.a;
        cycleModePreference.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object result) {
        int ordinal;
        C1.a_2 coroutineSingletons = C1.a_2.COROUTINE_SUSPENDED;
        t0.v0.G(result);
        androidx.datastore.preferences.core.MutablePreferences receiver = (androidx.datastore.preferences.core.MutablePreferences) this.prefs;
        androidx.datastore.preferences.core.Preferences.Key key = SettingsRepository.screenModeKey;
        java.lang.Integer num = (java.lang.Integer) receiver.get(key);
        // An unset key starts from defaultScreenMode's ordinal, so the first call writes the theme
        // after the default.
        int intValue = num != null ? num.intValue() : SettingsRepository.defaultScreenMode.ordinal();
        ordinal = intValue + 1;
        // For example, with 3 themes a stored 2 becomes (2+1)%3 = 0.
        receiver.set(key, new java.lang.Integer(ordinal % ThemeSetting.themes.size()));
        return x1.z_2.a;
    }

    public CycleModePreference(int arity, B1.d_2 completion) {
        super(arity, completion);
    }
}
