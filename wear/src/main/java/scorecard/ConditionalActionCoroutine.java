/*
 * Coroutine body that runs an action only when every permission in a MultiplePermissionsState is
 * granted at the moment it executes. invoke creates a fresh copy bound to the given completion and
 * runs its invokeSuspend immediately. Because the body never suspends, the check and the optional
 * action both finish inside that invoke call.
 */
package scorecard;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import com.google.accompanist.permissions.MultiplePermissionsState;

public final class ConditionalActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MultiplePermissionsState activationState;
    public final Function0 action;

    public ConditionalActionCoroutine(MultiplePermissionsState activationState, Function0 action, Continuation continuation) {
        super(2, continuation);
        this.activationState = activationState;
        this.action = action;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ConditionalActionCoroutine(this.activationState, this.action, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ConditionalActionCoroutine conditionalActionCoroutine = (ConditionalActionCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        conditionalActionCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure rethrows if the resumed result is a failure, so the permission check runs
        // only after a successful start.
        ResultKt.throwOnFailure(result);
        if (this.activationState.getAllPermissionsGranted()) {
            this.action.invoke();
        }
        return Unit.INSTANCE;
    }
}
