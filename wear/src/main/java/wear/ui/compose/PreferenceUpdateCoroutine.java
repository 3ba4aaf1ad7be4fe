/*
 * Suspend lambda that writes a rationale-shown flag into preferences. create copies showMode and
 * stores the incoming value as preferencesState, and invoke then runs the body at once with Unit.
 * The prefs argument must therefore be a MutablePreferences, or the cast in invokeSuspend throws.
 */
package wear.ui.compose;

import androidx.datastore.preferences.core.MutablePreferences;

public final class PreferenceUpdateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ShownState showMode;
    /**
     * Set only by create. An instance built directly by the constructor leaves it null.
     */
    public Object preferencesState;

    public PreferenceUpdateCoroutine(ShownState showMode, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.showMode = showMode;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        MutablePreferences prefs = (MutablePreferences) this.preferencesState;
        // True only for HAS_SHOWN. Every other ShownState writes false and overwrites any
        // earlier true.
        prefs.set(RationaleStore.hasShownRationaleKey, this.showMode == ShownState.HAS_SHOWN);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        PreferenceUpdateCoroutine edit = new PreferenceUpdateCoroutine(this.showMode, continuation);
        // Example: invoke(p, c) makes a copy whose preferencesState is p, then writes the key into
        // p.
        edit.preferencesState = value;
        return edit;
    }

    @Override
    public final Object invoke(Object prefs, Object completion) {
        PreferenceUpdateCoroutine edit = (PreferenceUpdateCoroutine) create(prefs, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        edit.invokeSuspend(unit);
        return unit;
    }
}
