package permissions

import androidx.compose.runtime.Composable
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState

/**
 * The state of several runtime permissions, asked for together.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun rememberMultiplePermissions(permissions: List<String>): MultiplePermissionsState =
    rememberMultiplePermissionsState(permissions)
