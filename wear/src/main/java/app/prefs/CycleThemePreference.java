package app.prefs;

import app.units.DistanceUnit;
import app.units.DistanceUnitState;
import app.units.DistanceUnitStore;

/**
 * Preferences edit step that moves distanceUnitKey to the next DistanceUnit. It also replaces
 * DistanceUnitStore.current.
 */
public final class CycleThemePreference extends D1.j_2 implements K1.e_2 {
    public java.lang.Object prefs;

    @Override
    public final B1.d_2 create(java.lang.Object value, B1.d_2 continuation) {
        CycleThemePreference cycleThemePreference = new CycleThemePreference(2, continuation);
        cycleThemePreference.prefs = value;
        return cycleThemePreference;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object preferences, java.lang.Object continuation) {
        CycleThemePreference cycleThemePreference = (CycleThemePreference) create((androidx.datastore.preferences.core.MutablePreferences) preferences, (B1.d_2) continuation);
        x1.z_2 unit = x1.z_2.a;
        cycleThemePreference.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object result) {
        int ordinal;
        C1.a_2 coroutineSingletons = C1.a_2.COROUTINE_SUSPENDED;
        t0.v0.G(result);
        androidx.datastore.preferences.core.MutablePreferences receiver = (androidx.datastore.preferences.core.MutablePreferences) this.prefs;
        androidx.datastore.preferences.core.Preferences.Key key = SettingsRepository.distanceUnitKey;
        java.lang.Integer num = (java.lang.Integer) receiver.get(key);
        // defaultDistanceUnit is used directly as the index. The other cycle steps use a default's
        // ordinal instead.
        int intValue = num != null ? num.intValue() : SettingsRepository.defaultDistanceUnit;
        ordinal = intValue + 1;
        E1.b_2 unitList = DistanceUnit.values;
        // Here size holds the new index, not the list length. For example, with 2 units a stored 1
        // becomes (1+1)%2 = 0.
        int size = ordinal % unitList.size();
        // The in-memory unit changes inside the edit, before the key is written.
        DistanceUnitStore.current = new DistanceUnitState((DistanceUnit) unitList.get(size));
        receiver.set(key, new java.lang.Integer(size));
        return x1.z_2.a;
    }

    public CycleThemePreference(int arity, B1.d_2 completion) {
        super(arity, completion);
    }
}
