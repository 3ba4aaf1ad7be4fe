/*
 * Advances the stored distance unit to the next entry of DistanceUnit, wrapping to the first after
 * the last, and copies the new unit into the shared DistanceUnitStore.current state. invoke builds
 * a fresh instance through create, which binds the MutablePreferences, then runs invokeSuspend at
 * once with Unit as the resumed result, so the edit finishes before invoke returns.
 */
package app.prefs;

import app.units.DistanceUnit;
import app.units.DistanceUnitState;
import app.units.DistanceUnitStore;

public final class CycleDistanceUnitPreference extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * The MutablePreferences to edit. create sets it before invokeSuspend casts and reads it.
     */
    public java.lang.Object prefs;

    @Override
    public final kotlin.coroutines.Continuation create(java.lang.Object value, kotlin.coroutines.Continuation continuation) {
        CycleDistanceUnitPreference cycleDistanceUnitPreference = new CycleDistanceUnitPreference(2, continuation);
        cycleDistanceUnitPreference.prefs = value;
        return cycleDistanceUnitPreference;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object preferences, java.lang.Object continuation) {
        CycleDistanceUnitPreference cycleDistanceUnitPreference = (CycleDistanceUnitPreference) create((androidx.datastore.preferences.core.MutablePreferences) preferences, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        cycleDistanceUnitPreference.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object result) {
        int ordinal;
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences receiver = (androidx.datastore.preferences.core.MutablePreferences) this.prefs;
        androidx.datastore.preferences.core.Preferences.Key key = SettingsRepository.distanceUnitKey;
        java.lang.Integer num = (java.lang.Integer) receiver.get(key);
        // With no stored index, the default from SettingsRepository is the starting point, so the
        // first call moves one past it.
        int intValue = num != null ? num.intValue() : SettingsRepository.defaultDistanceUnit;
        ordinal = intValue + 1;
        kotlin.enums.EnumEntries unitList = DistanceUnit.values;
        // The modulo wraps the index. For example, with 2 units a stored 1 becomes (1+1)%2 = 0.
        int nextIndex = ordinal % unitList.size();
        // The in-memory unit is set before the index is written, and both come from nextIndex, so
        // they agree. Any non-negative stored value yields an index in range.
        DistanceUnitStore.current = new DistanceUnitState((DistanceUnit) unitList.get(nextIndex));
        receiver.set(key, new java.lang.Integer(nextIndex));
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Arity 2 matches Function2: the preferences and the continuation.
     */
    public CycleDistanceUnitPreference(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }
}
