package wear.ui.compose;

/**
 * Status for devices where there is nothing to request.
 */
public final class UnsupportedPermissionState implements s.g_2 {

    @Override
    public final String b() {
        return "no_runtime_permission_required";
    }

    @Override
    public final s.j_2 getStatus() {
        return s.i.a;
    }

    /**
     * Intentionally empty, because there is no permission to ask for.
     */
    @Override
    public final void a() {
    }
}
