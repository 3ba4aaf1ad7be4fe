package app.prefs;

/**
 * Preferences edit step that advances dateFormatKey to the next index in DateFormatter.formats,
 * wrapping back to 0.
 */
public final class CycleIndexPreference extends D1.j_2 implements K1.e_2 {
    public java.lang.Object prefs;

    @Override
    public final B1.d_2 create(java.lang.Object value, B1.d_2 continuation) {
        CycleIndexPreference cycleIndexPreference = new CycleIndexPreference(2, continuation);
        cycleIndexPreference.prefs = value;
        return cycleIndexPreference;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object preferences, java.lang.Object continuation) {
        CycleIndexPreference cycleIndexPreference = (CycleIndexPreference) create((androidx.datastore.preferences.core.MutablePreferences) preferences, (B1.d_2) continuation);
        x1.z_2 unit = x1.z_2.a;
        cycleIndexPreference.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object result) {
        int ordinal;
        C1.a_2 coroutineSingletons = C1.a_2.COROUTINE_SUSPENDED;
        t0.v0.G(result);
        androidx.datastore.preferences.core.MutablePreferences receiver = (androidx.datastore.preferences.core.MutablePreferences) this.prefs;
        androidx.datastore.preferences.core.Preferences.Key key = SettingsRepository.dateFormatKey;
        java.lang.Integer num = (java.lang.Integer) receiver.get(key);
        // An unset key starts from the default format's ordinal, so the first call stores the
        // format after the default.
        int intValue = num != null ? num.intValue() : SettingsRepository.defaultDateFormat.ordinal();
        ordinal = intValue + 1;
        // The modulo wraps the index. For example, with 3 formats a stored 2 becomes (2+1)%3 = 0.
        receiver.set(key, new java.lang.Integer(ordinal % DateFormatter.formats.size()));
        return x1.z_2.a;
    }

    public CycleIndexPreference(int arity, B1.d_2 completion) {
        super(arity, completion);
    }
}
