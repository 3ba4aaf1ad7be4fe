/*
 * Suspend lambda that holds a PermissionState. invoke builds a new instance through create for the
 * given continuation and runs its body at once with Unit. The request therefore runs in the
 * caller's call, and the body never suspends.
 */
package wear.ui.compose;

import com.google.accompanist.permissions.PermissionState;

/**
 * Runs action.launchPermissionRequest() once whenever it is invoked.
 */
public final class PermissionRequestCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final PermissionState action;

    public PermissionRequestCoroutine(PermissionState action, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resume value is a failure. invoke always passes Unit, so this path only
        // matters when something else resumes the body.
        kotlin.ResultKt.throwOnFailure(result);
        this.action.launchPermissionRequest();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // The scope value is dropped. Only the shared PermissionState moves to the copy.
        return new PermissionRequestCoroutine(this.action, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PermissionRequestCoroutine coroutine = (PermissionRequestCoroutine) create(scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
