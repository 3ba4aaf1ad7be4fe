package app.prefs;

/**
 * Preferences edit step that switches orientationKey between 0 and 1.
 */
public final class ToggleIntPreference extends D1.j_2 implements K1.e_2 {
    public java.lang.Object prefs;

    @Override
    public final B1.d_2 create(java.lang.Object value, B1.d_2 continuation) {
        ToggleIntPreference toggleIntPreference = new ToggleIntPreference(2, continuation);
        toggleIntPreference.prefs = value;
        return toggleIntPreference;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object preferences, java.lang.Object continuation) {
        // The body never suspends, so it runs at once on a fresh copy and unit is returned.
        ToggleIntPreference toggleIntPreference = (ToggleIntPreference) create((androidx.datastore.preferences.core.MutablePreferences) preferences, (B1.d_2) continuation);
        x1.z_2 unit = x1.z_2.a;
        toggleIntPreference.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object result) {
        C1.a_2 coroutineSingletons = C1.a_2.COROUTINE_SUSPENDED;
        t0.v0.G(result);
        androidx.datastore.preferences.core.MutablePreferences receiver = (androidx.datastore.preferences.core.MutablePreferences) this.prefs;
        androidx.datastore.preferences.core.Preferences.Key key = SettingsRepository.orientationKey;
        java.lang.Integer num = (java.lang.Integer) receiver.get(key);
        // Only a stored 0 becomes 1; a missing or other value becomes 0
        boolean enable = false;
        if (num != null) {
            if (num.intValue() == 0) {
                enable = true;
            }
        }
        // A missing key is written as 0, so the first call on an empty store gives 0 and the
        // second gives 1.
        receiver.set(key, new java.lang.Integer(enable ? 1 : 0));
        return x1.z_2.a;
    }

    public ToggleIntPreference(int arity, B1.d_2 completion) {
        super(arity, completion);
    }
}
