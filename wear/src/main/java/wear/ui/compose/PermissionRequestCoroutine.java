package wear.ui.compose;

import t0.v0;

/**
 * Runs action.a() once whenever it is invoked.
 */
public final class PermissionRequestCoroutine extends D1.j_2 implements K1.e_2 {
    public final s.g_2 action;

    public PermissionRequestCoroutine(s.g_2 action, B1.d_2 continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        v0.G(result);
        this.action.a();
        return x1.z_2.a;
    }

    @Override
    public final B1.d_2 create(Object value, B1.d_2 continuation) {
        return new PermissionRequestCoroutine(this.action, continuation);
    }

    /**
     * Each call builds a fresh instance bound to the given continuation and runs the body without
     * suspending. The scope argument is ignored.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        PermissionRequestCoroutine coroutine = (PermissionRequestCoroutine) create(scope, (B1.d_2) continuation);
        x1.z_2 unit = x1.z_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
