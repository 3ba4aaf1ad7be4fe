package app.prefs;

import app.units.DistanceUnit;
import app.units.DistanceUnitState;
import app.units.DistanceUnitStore;

/**
 * Preferences edit step that moves distanceUnitKey to the next DistanceUnit. It also replaces
 * DistanceUnitStore.current.
 */
public final class CycleThemePreference extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public java.lang.Object prefs;

    @Override
    public final kotlin.coroutines.Continuation create(java.lang.Object value, kotlin.coroutines.Continuation continuation) {
        CycleThemePreference cycleThemePreference = new CycleThemePreference(2, continuation);
        cycleThemePreference.prefs = value;
        return cycleThemePreference;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object preferences, java.lang.Object continuation) {
        CycleThemePreference cycleThemePreference = (CycleThemePreference) create((androidx.datastore.preferences.core.MutablePreferences) preferences, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        cycleThemePreference.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object result) {
        int ordinal;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences receiver = (androidx.datastore.preferences.core.MutablePreferences) this.prefs;
        androidx.datastore.preferences.core.Preferences.Key key = SettingsRepository.distanceUnitKey;
        java.lang.Integer num = (java.lang.Integer) receiver.get(key);
        // defaultDistanceUnit is used directly as the index. The other cycle steps use a default's
        // ordinal instead.
        int intValue = num != null ? num.intValue() : SettingsRepository.defaultDistanceUnit;
        ordinal = intValue + 1;
        kotlin.enums.EnumEntries unitList = DistanceUnit.values;
        // Here size holds the new index, not the list length. For example, with 2 units a stored 1
        // becomes (1+1)%2 = 0.
        int size = ordinal % unitList.size();
        // The in-memory unit changes inside the edit, before the key is written.
        DistanceUnitStore.current = new DistanceUnitState((DistanceUnit) unitList.get(size));
        receiver.set(key, new java.lang.Integer(size));
        return kotlin.Unit.INSTANCE;
    }

    public CycleThemePreference(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }
}
