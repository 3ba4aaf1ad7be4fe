package wear.ui.compose;

import androidx.datastore.preferences.core.MutablePreferences;

import t0.v0;

/**
 * Writes the rationale flag into the preferences it is created with.
 */
public final class PreferenceUpdateCoroutine extends D1.j_2 implements K1.e_2 {
    public final RationaleState showMode;
    public Object preferencesState;

    public PreferenceUpdateCoroutine(RationaleState showMode, B1.d_2 continuation) {
        super(2, continuation);
        this.showMode = showMode;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        v0.G(result);
        MutablePreferences prefs = (MutablePreferences) this.preferencesState;
        // True only for HAS_SHOWN. Every other RationaleState writes false and overwrites any
        // earlier true.
        prefs.set(RationaleStore.hasShownRationaleKey, this.showMode == RationaleState.HAS_SHOWN);
        return x1.z_2.a;
    }

    /**
     * value is the preferences object to edit. invokeSuspend casts it to MutablePreferences.
     */
    @Override
    public final B1.d_2 create(Object value, B1.d_2 continuation) {
        PreferenceUpdateCoroutine edit = new PreferenceUpdateCoroutine(this.showMode, continuation);
        edit.preferencesState = value;
        return edit;
    }

    /**
     * Runs the write at once, without suspending, on a fresh instance bound to prefs.
     */
    @Override
    public final Object invoke(Object prefs, Object completion) {
        PreferenceUpdateCoroutine edit = (PreferenceUpdateCoroutine) create(prefs, (B1.d_2) completion);
        x1.z_2 unit = x1.z_2.a;
        edit.invokeSuspend(unit);
        return unit;
    }
}
