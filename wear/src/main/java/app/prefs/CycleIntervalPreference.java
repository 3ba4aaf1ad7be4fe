/*
 * Moves the stored GPS interval to the value that follows it in the repository's gpsIntervals
 * list, wrapping to the first. The list comes from the SettingsRepository passed at construction.
 * create hands that same repository to each new instance, so every edit cycles the same list.
 * invoke runs the edit on the given MutablePreferences at once.
 */
package app.prefs;

public final class CycleIntervalPreference extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public java.lang.Object prefs;
    public final app.prefs.SettingsRepository repository;

    public CycleIntervalPreference(app.prefs.SettingsRepository settingsRepository, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.repository = settingsRepository;
    }

    @Override
    public final kotlin.coroutines.Continuation create(java.lang.Object value, kotlin.coroutines.Continuation continuation) {
        CycleIntervalPreference cycleIntervalPreference = new CycleIntervalPreference(this.repository, continuation);
        cycleIntervalPreference.prefs = value;
        return cycleIntervalPreference;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object preferences, java.lang.Object continuation) {
        CycleIntervalPreference cycleIntervalPreference = (CycleIntervalPreference) create((androidx.datastore.preferences.core.MutablePreferences) preferences, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        cycleIntervalPreference.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        androidx.datastore.preferences.core.MutablePreferences receiver = (androidx.datastore.preferences.core.MutablePreferences) this.prefs;
        androidx.datastore.preferences.core.Preferences.Key key = SettingsRepository.gpsIntervalKey;
        java.lang.Long l = (java.lang.Long) receiver.get(key);
        // A missing key counts as 10000. If that value is not in the list, the first entry is
        // written.
        long longValue = l != null ? l.longValue() : 10000L;
        app.prefs.SettingsRepository settingsRepository = this.repository;
        java.util.ArrayList arrayList = settingsRepository.gpsIntervals;
        // indexOf matches by value, and a value not in the list gives -1, so the write falls back
        // to entry 0. For example, with [a, b, c], b becomes c and c becomes a. An empty list
        // makes the modulo throw ArithmeticException.
        receiver.set(key, settingsRepository.gpsIntervals.get((settingsRepository.gpsIntervals.indexOf(new java.lang.Long(longValue)) + 1) % arrayList.size()));
        return kotlin.Unit.INSTANCE;
    }
}
