/*
 * PermissionState that always reports Granted for a fixed permission name. Its
 * launchPermissionRequest does nothing, so nothing is ever requested from the system.
 */
package wear.ui.compose;

public final class UnsupportedPermissionState implements com.google.accompanist.permissions.PermissionState {

    @Override
    public final String getPermission() {
        return "no_runtime_permission_required";
    }

    @Override
    public final com.google.accompanist.permissions.PermissionStatus getStatus() {
        return com.google.accompanist.permissions.PermissionStatus.Granted.INSTANCE;
    }

    @Override
    public final void launchPermissionRequest() {
    }
}
